package com.galrovia.jikbang4a.support;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.galrovia.altatec.models.User;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.models.ReviewDialogManager;

/**
 * After a zzim: counts it toward the review prompt, which every Nth zzim of a user (not an agent)
 * brings up (see ReviewDialogManager).
 */
public class ZzimPromptHelper {

    /**
     * Counts this zzim; true when it is one the review prompt is shown on.
     */
    public static boolean shouldPrompt(User user) {
        if (!ReviewDialogManager.isUser(user)) {
            return false;
        }
        Settings settings = new Settings(MainApplication.getMainApplicationContext());
        int total = settings.increaseTotalZzimCount();
        return total % settings.getReviewZzimEveryCount() == 0;
    }

    public static void showPrompt(Activity activity) {
        ReviewDialogManager.showZzimDialog((AppCompatActivity) activity);
    }
}
