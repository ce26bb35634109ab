/*
 * On every start, whatever the intent's action, fetches two kinds of settings from separate back
 * ends and stores them in the user session. It first takes the zzim and feedback counts from a
 * static settings file, then the user's report count from the API using the session token. Each
 * step catches its own exceptions, so a failure in the first never prevents the second.
 */
package com.galrovia.jikbang4a.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.galrovia.jikbang4a.app.models.Report;
import com.galrovia.jikbang4a.app.models.ReviewSettings;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.UserSession;

public class ReviewService extends IntentService {
    private static final String TAG = ReviewService.class.getSimpleName();

    public ReviewService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        applyReviewSettings();
        syncReportCounts();
    }

    private void applyReviewSettings() {
        // The storage host comes from the app.storage system property, falling back to a fixed
        // default, and the settings path is appended to it.
        ApiClient.MicroService microService = ApiClient.getMicroService(String.format(
                "%s%s", System.getProperty("app.storage", "https://s3-ap-northeast-1.amazonaws.com"), "/static.example"
        ));

        ReviewSettings reviewSettings = null;

        try {
            reviewSettings = microService.getReviewSettings();
        } catch (Exception e) {
            Logger.error(TAG, e.getLocalizedMessage());
            return;
        }

        // If either count object is absent, the session is left untouched, so neither count is
        // written on its own.
        if (reviewSettings == null || reviewSettings.getZzim() == null || reviewSettings.getFeedback() == null) {
            Logger.debug(TAG, "ReviewSettings is null.");
            return;
        }

        UserSession session = new UserSession(this);
        session.setZzimCount(reviewSettings.getZzim().getCount());
        session.setFeedbackCount(reviewSettings.getFeedback().getCount());

        Logger.debug(TAG, "zzim count: " + reviewSettings.getZzim().getCount() +
                ", feedback count: " + reviewSettings.getFeedback().getCount());
    }

    private void syncReportCounts() {
        UserSession session = new UserSession(this);
        ApiClient.ApiService apiService = ApiClient.createApiService(true);

        try {
            Report report = apiService.reportCounts(session.getToken());
            session.setReportCount(report.getReport_count());

            Logger.debug(TAG, "Report counts is " + report.getReport_count());
        } catch (Exception e) {
            Logger.error(TAG, "Error, getWebReportCounts().");
        }
    }
}
