package com.galrovia.jikbang4a.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the per-user flags, read and written through the same preferences as
 * {@link Settings}, so a sign-in through either is seen by both.
 */
public class UserSession {

    private final Settings settings;
    private final SharedPreferences pref;

    public UserSession(Context context) {
        this.settings = new Settings(context);
        this.pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return settings.isLoggedIn();
    }

    public String getToken() {
        return settings.getUserToken();
    }

    public String getUserToken() {
        return settings.getUserToken();
    }

    public void saveToken(String token) {
        settings.setUserToken(token);
    }

    public String getUserName() {
        return settings.getUserName();
    }

    public String getEmail() {
        return settings.getUserEmail();
    }

    /**
     * The signed-in user's number as text, or null when no one is signed in.
     */
    public String userId() {
        return isLoggedIn() ? String.valueOf(settings.getUserNo()) : null;
    }

    public String getUserId() {
        return userId();
    }

    public String getAccessToken() {
        return settings.getUserToken();
    }

    public String getUuid() {
        return settings.uuid();
    }

    /**
     * Clears the user and everything stored for them (see {@link Settings#logout()}).
     */
    public void logout(Context context) {
        new Settings(context).logout();
    }

    /**
     * True until the install event has been sent. The key survives logout.
     */
    public boolean isFirstAppInstall() {
        return pref.getBoolean("FIRST_OPEN", true);
    }

    public void setFirstAppInstall(boolean firstAppInstall) {
        pref.edit().putBoolean("FIRST_OPEN", firstAppInstall).apply();
    }

    /**
     * How many zzims between review prompts.
     */
    public void setZzimCount(int count) {
        settings.setReviewZzimEveryCount(count);
    }

    /**
     * How many feedbacks between review prompts.
     */
    public void setFeedbackCount(int count) {
        settings.setReviewFeedbackEveryCount(count);
    }

    public void setReportCount(int reportCount) {
        settings.setReportCount(reportCount);
    }

    /**
     * The same flag as the help info popup of that type.
     */
    public void setAdditionPopupNeverShow(String type) {
        settings.setNeverShowHelpInfoPopup(type);
    }

    public boolean isAdditionPopupNeverShow(String type) {
        return settings.isNeverShowHelpInfoPopup(type);
    }

    /**
     * The main screen's tab to open on: 0 room, 1 apartment.
     */
    public void setStartTab(int startTab) {
        settings.setMainAptSelectedTab(startTab);
    }

    public void setAptSelected(boolean selected) {
        pref.edit().putBoolean("apt_selected", selected).apply();
    }

    public void setRoomSelected(boolean selected) {
        pref.edit().putBoolean("room_selected", selected).apply();
    }

    public void setSubscribeTooltipVisible(boolean visible) {
        pref.edit().putBoolean("subscribe_tooltip_visible", visible).apply();
    }

    /**
     * Whether the tooltip on the reservation message button has been closed for good.
     */
    public boolean isReservationTooltipDismissed() {
        return pref.getBoolean("reservation_tooltip_dismissed", false);
    }

    /**
     * Records when the prompt after a zzim was last shown.
     */
    public void markZzimPromptShown() {
        pref.edit().putLong("zzim_prompt_shown_at", System.currentTimeMillis()).apply();
    }
}
