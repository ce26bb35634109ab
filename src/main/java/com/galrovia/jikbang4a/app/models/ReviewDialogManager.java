/*
 * Decides when to show a review-request dialog for two triggers, zzim and feedback. The counted
 * entry points show it only when a stored total is a multiple of its configured interval, then
 * apply further gates read from Settings before building the fragment. The Now entry points skip
 * both the counting and the gates. All state comes from one Settings instance that is created
 * lazily and cached statically.
 */
package com.galrovia.jikbang4a.app.models;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.fragment.ReviewDialogFragment;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.galrovia.altatec.models.User;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReviewDialogManager {
    public static final int REVIEW_TYPE_ZZIM = 0;
    public static final int REVIEW_TYPE_FEEDBACK = 1;
    private static final String TAG = ReviewDialogManager.class.getSimpleName();

    private static Settings settings;
    /**
     * Returns false only when user_type is 3; a null user counts as true.
     */
    public static boolean isUser(User user) {
        if ( user == null ) {
            Logger.d(TAG, "isUser() - User is null.");
            return true;
        }

        if ( user.user_type == 3 ) {
            Logger.d(TAG, "isUser() - User type is 3(Agent).");
            return false;
        }

        Logger.d(TAG, "isUser() - true");
        return true;
    }

    public static void showZzimDialog(AppCompatActivity activity) {
        int everyCount = getSettings().getReviewZzimEveryCount();
        int totalCount = getSettings().getTotalZzimCount();
        // Shows when totalCount is a multiple of everyCount. For example, with every 5, a total of
        // 10 gives 0 and shows, while a total of 7 gives 2 and skips. A total of 0 also passes,
        // and an everyCount of 0 throws ArithmeticException.
        if ( totalCount % everyCount == 0 ) {
            Logger.d(TAG, "Zzim total " + totalCount + " % " + everyCount);
            // The analytics event is sent as soon as the count matches, even if the later gates in
            // showDialog then suppress the dialog.
            AltatecAnalytics.sendDialogShowEvent(activity, "리뷰유도팝업1", null);
            showDialog(activity, REVIEW_TYPE_ZZIM);
        } else {
            Logger.d(TAG, "Zzim Count dismatched");
        }
    }

    public static void showZzimDialogNow(AppCompatActivity activity) {
        showDialogImmediately(activity, REVIEW_TYPE_ZZIM);
    }

    public static void showFeedbackDialog(AppCompatActivity activity) {
        int everyCount = getSettings().getReviewFeedbackEveryCount();
        int totalCount = getSettings().getTotalFeedbackCount();
        if ( totalCount % everyCount == 0 ) {
            Logger.d(TAG, "Feedback total " + totalCount + " % " + everyCount);
            AltatecAnalytics.sendDialogShowEvent(activity, "리뷰유도팝업2", null);
            showDialog(activity, REVIEW_TYPE_FEEDBACK);
        } else {
            Logger.d(TAG, "Feedback Count dismatched");
        }
    }

    public static void showFeedbackNow(AppCompatActivity activity) {
        showDialogImmediately(activity, REVIEW_TYPE_FEEDBACK);
    }

    /**
     * The gates run in order, and any one of them stops the dialog: a review already written, a
     * positive synced report count, a report after review, and then any locally stored report
     * dated within the last month.
     */
    private static void showDialog(AppCompatActivity activity, int type) {
        Settings settings = getSettings();
        if ( settings.isReviewOk() ) {
            Logger.d(TAG, "Already write to review.");
            return;
        }

        if ( settings.getReportCount() > 0 ) {
            Logger.d(TAG, "did report in one month(sync): " + settings.getReportCount());
            return;
        }

        if ( settings.isReportAfterReview() ) {
            Logger.d(TAG, "This user reported after review.");
            return ;
        }

        Map<Integer, Date> reportList = settings.getReadItems("reports");
        if ( reportList != null && reportList.size() > 0 ) {

            List<Date> dateList = new ArrayList<>(reportList.values());
            // Sorts newest first by comparing millisecond timestamps.
            Collections.sort(dateList, new Comparator<Date>() {
                @Override
                public int compare(Date o1, Date o2) {
                    int result;
                    if ( o1.getTime() > o2.getTime() ) {
                        result = -1;
                    } else if ( o1.getTime() < o2.getTime() ) {
                        result = 1;
                    } else {
                        result = 0;
                    }

                    return result;
                }
            });


            Calendar cal = Calendar.getInstance();
            // The cutoff is one calendar month before now, taken from the device clock and default
            // time zone.
            cal.add(Calendar.MONTH, -1);
            Date before1Month = cal.getTime();

            boolean reported = false;
            // Every date is checked and each recent one is logged, so a single report newer than
            // the cutoff is enough to suppress the dialog.
            for ( Date date : dateList ) {
                if ( date.getTime() > before1Month.getTime() ) {
                    reported = true;
                    Logger.d(TAG, "did report in one month(local): " + date.toString());
                }
            }

            if ( reported ) {
                Logger.d(TAG, "Already reported user.");
                return ;
            }
        }

        showDialogImmediately(activity, type);
    }

    private static void showDialogImmediately(AppCompatActivity activity, int type) {
        // The fragment receives the type in its arguments under the key "type". Any exception
        // during show, such as showing after the activity saved its state, is only logged.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);

            ReviewDialogFragment fragment = new ReviewDialogFragment();
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), ReviewDialogFragment.class.getSimpleName());
        } catch ( Exception e ) {
            Logger.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Created on first use with the application context, so it holds no reference to an activity.
     */
    private static Settings getSettings() {
        if ( settings == null ) {
            settings = new Settings(MainApplication.getMainApplicationContext());
        }

        return settings;
    }

}
