/*
 * Gives the later screens static entry points that mostly forward to Helper, so a change in
 * behaviour belongs there. The opening transitions share one slide-up animation and the closing
 * ones share one slide-down animation, set on the Activity through overridePendingTransition. A
 * few methods add logic of their own: checkPermissions stops at the first denied permission,
 * getFileFromUri answers file URIs itself, isAddrDataUpToDate checks how old the stored region
 * data is, and onPushTokenRefreshed sends the token off the calling thread.
 */
package com.galrovia.jikbang4a.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The later screens' names for the shared helpers; each does what its Helper counterpart does.
 */
public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    /** The region data is downloaded again once it is older than this (milliseconds). */
    private static final long ADDR_DATA_MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    // ------------------------------------------------------------------ transitions

    public static void transitionIn(Activity activity) {
        Helper.setActivityTransitionModalUp(activity);
    }

    public static void applyOpenTransition(Activity activity) {
        Helper.setActivityTransitionModalUp(activity);
    }

    public static void applyStartTransition(Activity activity) {
        Helper.setActivityTransitionModalUp(activity);
    }

    public static void applyActivityAnimation(Activity activity) {
        Helper.setActivityTransitionModalUp(activity);
    }

    /**
     * For a screen started from a view.
     */
    public static void afterStartActivity(View view) {
        // The view's Activity is found by unwrapping its context; with none found nothing is
        // animated.
        Helper.setActivityTransitionModalUp(view);
    }

    public static void transitionOut(Activity activity) {
        Helper.setActivityTransitionModalDown(activity);
    }

    public static void applyCloseTransition(Activity activity) {
        Helper.setActivityTransitionModalDown(activity);
    }

    public static void overrideCloseTransition(Activity activity) {
        Helper.setActivityTransitionModalDown(activity);
    }

    // ------------------------------------------------------------------ permissions

    public static int checkPermission(Context context, String permission) {
        return Helper.checkSelfPermission(context, permission);
    }

    /**
     * PERMISSION_GRANTED only when every one of them is granted.
     */
    public static int checkPermissions(Context context, String[] permissions) {
        // An empty array counts as granted because the loop never runs; with CAMERA denied in
        // {CAMERA, STORAGE}, STORAGE is never checked.
        for (String permission : permissions) {
            if (Helper.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        Helper.requestPermission(activity, permission, requestCode);
    }

    // ------------------------------------------------------------------ views and text

    public static int dpToPx(int dp) {
        // Uses the system display density and rounds, so 16 dp at density 2.75 gives 44 px.
        return Helper.pxFromDp(dp);
    }

    public static View createButtonDialogView(Context context, String title, String message, String subMessage,
                                              String... buttons) {
        // With fewer than two labels the left button is hidden and R.id.btn_2 alone shows the
        // label; the caller sets the click listeners.
        return Helper.createRegisterRoomDialogView(context, title, message, subMessage, buttons);
    }

    public static void showMessage(Activity activity, String message, ViewGroup parent) {
        Helper.alert(activity, message, parent);
    }

    /**
     * The text in the Typeface style (1 bold).
     */
    public static CharSequence toStyledText(String text, int style) {
        return Helper.makeWeightText(text, style);
    }

    /**
     * Now in UTC in the pattern.
     */
    public static String formatNow(String pattern) {
        // Locale.US and UTC make the same instant give the same text on every device, whatever its
        // language or time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return Helper.isValidPhoneNum(phoneNumber);
    }

    // ------------------------------------------------------------------ files

    public static void saveToFile(Context context, String text, String fileName) {
        Helper.writeStringAsFile(context, text, fileName);
    }

    public static File getFileFromUri(Context context, Uri uri) {
        // File URIs need no content resolver; other URIs give the media store path or a copy in
        // the cache directory, and null when neither works.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return Helper.getFileFromContentURI(context, uri);
    }

    /**
     * Whether the stored region data is there and was downloaded within the last week (its time
     * is kept under "addr" in pref).
     */
    public static boolean isAddrDataUpToDate(Context context, SharedPreferences pref) {
        if (!Helper.isExistData(context, pref)) {
            return false;
        }
        try {
            // A missing value reads as 0 and so counts as long expired; text that is not a number
            // counts as stale. Saved 6 days ago is 518400000 ms, under 604800000, so the data is
            // up to date; saved 8 days ago it is not.
            long savedAt = Long.parseLong(pref.getString("addr", "0"));
            return System.currentTimeMillis() - savedAt < ADDR_DATA_MAX_AGE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ reporting and push

    public static void logException(Throwable e) {
        // The context is null, so Helper's tag names the Crashlytics log, while the message begins
        // with AppUtils.
        Helper.reportException(null, TAG, e);
    }

    public static void logError(Throwable e) {
        Helper.reportException(null, TAG, e);
    }

    public static void reportError(Throwable e) {
        Helper.reportException(null, TAG, e);
    }

    public static void onPushTokenRefreshed(final Context context) {
        // The server call runs on a new plain thread; nothing waits for it, and a failure is only
        // reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Helper.sendTokenToServer(context);
            }
        }).start();
    }
}
