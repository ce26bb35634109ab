/*
 * Tests the review screens, which are WebViews, by looking at the URLs they load and by calling
 * their web hooks directly. The list page gets the complex id, name and a jjim flag, and its
 * JavaScript bridge is invoked by reflection. The form page loads with the user's uuid, and on
 * back it asks the page, then finishes only when the page's confirm is answered yes. The detail
 * page is opened either from a link in the list page or from its ids. The app-review prompt must
 * open the store, remember the answer and not come back, even on a phone with no store app.
 * finished() reads the platform's finishing flag so that each test can check whether the activity
 * closed.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.fragment.ReviewDialogFragment;
import com.galrovia.jikbang4a.app.models.ReviewDialogManager;
import com.galrovia.jikbang4a.support.Settings;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reviews of a complex: the review pages (list, one review, the form) and the app-review prompt. */
@RunWith(RobolectricTestRunner.class)
public class APTReviewActivityTest {

    /**
     * The same extras, id 1 and the complex name, serve every review screen. The form tests change
     * only the target class with setClass.
     */
    private static Intent reviews() {
        return new Intent(RuntimeEnvironment.getApplication(), APTReviewActivity.class)
                .putExtra("area_danji_id", 1).putExtra("area_danji_name", "래미안대치팰리스");
    }

    /** Activity.isFinishing as the platform keeps it. */
    static boolean finished(android.app.Activity activity) {
        // Reads the private mFinished field by reflection. A missing field or an access failure is
        // rethrown as an AssertionError, so it fails the test instead of returning false.
        try {
            java.lang.reflect.Field f = android.app.Activity.class.getDeclaredField("mFinished");
            f.setAccessible(true);
            return f.getBoolean(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reviewPageZzimsThroughTheBridgeAndOpensTheForm() throws Exception {
        APTReviewActivity activity = Robolectric.buildActivity(APTReviewActivity.class, reviews()).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.web_view);
        // A fresh list page starts with jjim=false in its URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("review_list_v1.html?id=1&danji=래미안대치팰리스&jjim=false"));

        // the page's script calls window.Jjim.setJjim(true)
        Object bridge = shadowOf(page).getJavascriptInterface("Jjim");
        // getDeclaredMethod finds setJjim whether or not it is public. setAccessible lets invoke
        // call it from this test.
        Method setJjim = bridge.getClass().getDeclaredMethod("setJjim", boolean.class);
        setJjim.setAccessible(true);
        setJjim.invoke(bridge, true);
        // The activity's reaction to the bridge call runs on the main thread, so the looper is
        // idled before the page's URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:jjim('true')", shadowOf(page).getLastLoadedUrl());

        // The write button must start the form with the same complex id and name.
        activity.findViewById(R.id.write_review).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(APTReviewWriteActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1, form.getIntExtra("area_danji_id", 0));
        assertEquals("래미안대치팰리스", form.getStringExtra("area_danji_name"));
    }

    @Test
    public void reviewFormCarriesTheUserAndClosesOnlyAfterThePagesConfirm() {
        // setClass keeps the extras from reviews() and only changes the target activity.
        Intent intent = reviews().setClass(RuntimeEnvironment.getApplication(), APTReviewWriteActivity.class);
        APTReviewWriteActivity activity = Robolectric.buildActivity(APTReviewWriteActivity.class, intent).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.web_view);
        // The form URL must carry the uuid from Settings and a token parameter, whose value is not
        // checked.
        String uuid = new Settings(activity).uuid();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("review_write.html?id=1&name=래미안대치팰리스&uuid=" + uuid + "&token="));

        // Back does not close the form. It loads javascript:backEvent() and leaves the activity
        // unfinished.
        activity.onBackPressed();
        assertEquals("javascript:backEvent()", shadowOf(page).getLastLoadedUrl());
        assertFalse(finished(activity));

        // the page's backEvent() asks confirm("...")
        boolean[] answered = new boolean[1];
        // The receiver lambda runs when the result is confirmed or cancelled, which sets
        // answered[0].
        JsResult result = new JsResult(r -> answered[0] = true);
        // onJsConfirm is called directly, as the WebView would do when the page's script calls
        // confirm.
        shadowOf(page).getWebChromeClient().onJsConfirm(page, "", "", result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btn_2 answers yes: the result is resolved and only then does the activity finish.
        dialog.findViewById(R.id.btn_2).performClick();
        assertTrue(answered[0]);
        assertTrue(finished(activity));
    }

    @Test
    public void reviewTappedInTheListOpensItsPage() {
        APTReviewActivity activity = Robolectric.buildActivity(APTReviewActivity.class, reviews()).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.web_view);

        // the page links each review as altatec://app/apt/<complex>/review/<review>
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "altatec://app/apt/1/review/7"));
        // shouldOverrideUrlLoading must return true for the review link and start the detail page.
        // The review id 7 is taken from the last path segment.
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(APTReviewDetailActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(7, review.getIntExtra("post_id", 0));
    }

    @Test
    public void answeringNoKeepsTheReviewBeingWritten() {
        Intent intent = reviews().setClass(RuntimeEnvironment.getApplication(), APTReviewWriteActivity.class);
        APTReviewWriteActivity activity = Robolectric.buildActivity(APTReviewWriteActivity.class, intent).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.web_view);

        // the page's backEvent() asks confirm("..."), and the user taps 아니오
        JsResult result = new JsResult(r -> { });
        // The confirm dialog is shown through the page's chrome client, the same way as in the yes
        // case.
        shadowOf(page).getWebChromeClient().onJsConfirm(page, "", "", result);
        // btn_1 is the no button of that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Answering no must leave the result false and the form open, with the review kept.
        assertFalse(result.getResult());
        assertFalse(finished(activity));
    }

    @Test
    public void oneReviewPageIsOpenedByItsIds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTReviewDetailActivity.class)
                .putExtra("area_danji_id", 1).putExtra("post_id", 7);
        APTReviewDetailActivity activity = Robolectric.buildActivity(APTReviewDetailActivity.class, intent).setup().get();
        WebView page = (WebView) activity.findViewById(R.id.web_view);
        // The detail URL is built from the two extras: the complex as id and the post as
        // review_id.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("review_detail.html?id=1&review_id=7"));
    }

    @Test
    public void appReviewPromptOpensTheStoreAndIsNotShownAgain() {
        APTReviewActivity activity = Robolectric.buildActivity(APTReviewActivity.class, reviews()).setup().get();
        // The prompt is a fragment tagged ReviewDialogFragment, and the idle lets the fragment
        // transaction commit so the dialog can be found.
        ReviewDialogManager.showZzimDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ReviewDialogFragment");
        assertTrue(prompt.getDialog().isShowing());

        // The ok button must start an intent whose data is the store URI for the app's package,
        // and must save isReviewOk as true.
        prompt.getDialog().findViewById(R.id.dialog_review_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.galrovia.jikbang4a", String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
        assertTrue(new Settings(activity).isReviewOk());

        // Once isReviewOk is set, a second call adds no fragment with that tag.
        ReviewDialogManager.showZzimDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ReviewDialogFragment"));
    }

    @Test
    public void appReviewPromptClosesOnAPhoneWithNoStoreApp() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity handles. This stands in for a phone without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        APTReviewActivity activity = Robolectric.buildActivity(APTReviewActivity.class, reviews()).setup().get();
        // The fragment is shown directly rather than through ReviewDialogManager, so the prompt
        // appears whatever is already saved in Settings.
        DialogFragment prompt = new ReviewDialogFragment();
        prompt.show(activity.getSupportFragmentManager(), "ReviewDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        prompt.getDialog().findViewById(R.id.dialog_review_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Even when the store cannot be opened, the prompt must close and isReviewOk must still be
        // saved as true.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ReviewDialogFragment"));
        assertTrue(new Settings(activity).isReviewOk());
    }
}
