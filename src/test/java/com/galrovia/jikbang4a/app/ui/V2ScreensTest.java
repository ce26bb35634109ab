/*
 * Opens each screen of the app.ui package the way its callers do, with the intent extras they
 * pass, and checks what the screen shows or does next. Every test builds its activity through
 * Robolectric and drives it by clicks, typed text and manual looper idling. Screens that send
 * requests use the shared StandInServer, started once before the class. Dialogs, popups and React
 * screens are checked through the views they inflate, and outcomes such as finishing, result codes
 * and toasts through Robolectric shadows.
 */
package com.galrovia.jikbang4a.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrovia.jikbang4a.AppResources;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.ViewIds;
import com.galrovia.jikbang4a.app.interfaces.ContactDialogInteface;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTDetailViewListActivity;
import com.galrovia.jikbang4a.app.ui.apt.views.APTAgentContactDialog;
import com.galrovia.jikbang4a.app.models.apt.APTItemDataResult;
import com.galrovia.jikbang4a.app.ui.common.activities.ExtraInfoActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.InternalWebActivity;
import com.galrovia.jikbang4a.app.ui.common.activities.SendMessageWithReservationActivity;
import com.galrovia.jikbang4a.app.ui.common.views.AdditionExplainPopup;
import com.galrovia.jikbang4a.realm.ContactType;
import com.galrovia.jikbang4a.support.ExtensionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The V2-only screens (app.ui) as the React Native side or their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class V2ScreensTest {

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        // shared() runs once per class so the server exists before any screen sends a request; the
        // returned instance is not needed here.
        StandInServer.shared();
    }

    @Test
    public void extraInfoShowsItsTextAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtraInfoActivity.class)
                .putExtra("extra_info", "주차 2대 가능");
        // setup() runs create, start and resume, so the view tree exists and the extra has been
        // read by the time the assertions run.
        ExtraInfoActivity activity = Robolectric.buildActivity(ExtraInfoActivity.class, intent).setup().get();

        assertEquals("주차 2대 가능", ((TextView) activity.findViewById(R.id.extraInfo)).getText().toString());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so clicking each ImageButton
        // presses it without knowing its id; that press is expected to finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();

        }
        assertTrue(org.robolectric.util.ReflectionHelpers.<Boolean>callInstanceMethod(shadowOf(activity), "isFinishing"));
    }

    @Test
    public void danjiPageLoadsTheDanjiAndDropsTheSpinner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APTDetailViewListActivity.class)
                .putExtra("aptId", 1024);
        APTDetailViewListActivity activity =
                Robolectric.buildActivity(APTDetailViewListActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // The page URL joins the base URL with the aptId extra, so aptId 1024 must appear as
        // danjiId=1024 in the query.
        assertEquals(ExtensionsKt.baseUrl() + "/detail_danji.html?danjiId=1024", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the test calls the installed client's
        // onPageFinished itself, with the last loaded URL, to reach the code that hides the
        // progress view.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void explainPopupNeverShownAgainOnceTicked() {
        ExtraInfoActivity activity = Robolectric.buildActivity(ExtraInfoActivity.class).setup().get();
        android.view.View anchor = activity.findViewById(R.id.toolbar);

        AdditionExplainPopup popup = AdditionExplainPopup.bookmarkShow(activity, AdditionExplainPopup.PopupType.BOOKMARK);
        popup.showAsDropDown(anchor, 0, 0);
        assertTrue(popup.isShowing());
        // Clicking the check view both dismisses the popup and records the choice; the second
        // popup is a new instance, so whatever it reads to refuse showing has to outlast the first
        // one.
        popup.getContentView().findViewById(AppResources.ViewIds.checkedTextView).performClick();
        assertFalse(popup.isShowing());

        AdditionExplainPopup again = AdditionExplainPopup.bookmarkShow(activity, AdditionExplainPopup.PopupType.BOOKMARK);
        again.showAsDropDown(anchor, 0, 0);
        assertFalse(again.isShowing());
    }

    @Test
    public void agentContactDialogCallOnlyReportsACall() {
        ExtraInfoActivity activity = Robolectric.buildActivity(ExtraInfoActivity.class).setup().get();
        // Every callback appends to told in the order it fires, so the final comparison checks
        // which callbacks ran, their order, and that onSmsRequested never ran.
        final List<Object> told = new ArrayList<>();
        APTAgentContactDialog dialog = APTAgentContactDialog.Companion.newInstance();
        dialog.setOnCompleteListener(new ContactDialogInteface() {
            @Override public void selectContactType(ContactType type) { told.add(type); }
            @Override public void onCompleted() { told.add("completed"); }
            @Override public void onSmsRequested() { told.add("sms"); }
        });
        dialog.setDialogStringSet(Collections.singletonMap(APTAgentContactDialog.DialogStringSet.TITLE, "래미안공인중개사"));
        dialog.setDialogContactType(ContactType.CALL);
        dialog.show(activity.getFragmentManager(), "contact");
        // show() only queues a fragment transaction; executing it now makes getView() return the
        // inflated view.
        activity.getFragmentManager().executePendingTransactions();

        android.view.View view = dialog.getView();
        assertEquals("래미안공인중개사", ((TextView) view.findViewById(ViewIds.contactDialogtitle)).getText().toString());
        // With ContactType.CALL the message button is expected to be hidden, leaving only the call
        // action.
        assertEquals(android.view.View.GONE, view.findViewById(ViewIds.contactDialogMessageButton).getVisibility());
        view.findViewById(ViewIds.contactDialogCallButton).performClick();
        // A call press must report CALL first and then completion, with no sms entry anywhere.
        assertEquals(java.util.Arrays.asList(ContactType.CALL, "completed"), told);
    }

    @Test
    public void apartmentMessageIsSentAndAcknowledged() throws InterruptedException {
        // Only agentId is set on the item, and the object itself travels as an extra; its other
        // fields keep their defaults.
        APTItemDataResult.APTItem item = new APTItemDataResult.APTItem();
        item.agentId = 7;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageWithReservationActivity.class)
                .putExtra("from", "아파트").putExtra("item_id", 70001).putExtra("apt_id", 1).putExtra("item", item)
                .putExtra("current_time", "1300");
        SendMessageWithReservationActivity activity =
                Robolectric.buildActivity(SendMessageWithReservationActivity.class, intent).setup().get();

        ((android.widget.EditText) activity.findViewById(ViewIds.edit_contact)).setText("010-1234-5678");
        // The agreement row must be ticked, along with the contact number typed above, before the
        // bottom button sends.
        activity.findViewById(ViewIds.agreeCheckboxLayout).performClick();
        activity.findViewById(ViewIds.bottom_button).performClick();
        // The reply arrives asynchronously, so the loop sleeps 50 ms and runs the main looper's
        // pending tasks up to 100 times, about 5 seconds, stopping as soon as the result code is
        // RESULT_OK.
        for (int i = 0; i < 100 && shadowOf(activity).getResultCode() != android.app.Activity.RESULT_OK; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("래미안대치팰리스 25A 매물에 문의를 보냈습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagePastItsLimitKeepsWhatWasTypedBefore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageWithReservationActivity.class)
                .putExtra("item_id", 3001).putExtra("apt_id", 1);
        SendMessageWithReservationActivity activity =
                Robolectric.buildActivity(SendMessageWithReservationActivity.class, intent).setup().get();
        android.widget.EditText message = (android.widget.EditText) activity.findViewById(ViewIds.edit_more_request);
        // new char[80] holds 80 NUL characters, and replacing each one yields exactly 80 copies of
        // the same character, the limit under test.
        String eighty = new String(new char[80]).replace('\0', '가');
        message.setText(eighty);

        message.append("나"); // the 81st character

        // The append is refused, so the text still equals the 80 characters set before rather than
        // 81.
        assertEquals(eighty, message.getText().toString());
    }

    @Test
    public void messageScreenWithoutATimeTakesKoreasTimeNow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageWithReservationActivity.class)
                .putExtra("item_id", 3001).putExtra("apt_id", 1);
        SendMessageWithReservationActivity activity =
                Robolectric.buildActivity(SendMessageWithReservationActivity.class, intent).setup().get();

        // Without a current_time extra the screen uses the present hour in Asia/Seoul, so the test
        // derives the expected label from the same hour.
        int hour = org.joda.time.DateTime.now(org.joda.time.DateTimeZone.forID("Asia/Seoul")).getHourOfDay();
        // Hours 21 to 23 and 0 to 8 pick the reservation label and 9 to 20 the ordinary send
        // title; for example, hour 22 gives the reservation label and hour 14 the send title.
        int label = hour >= 21 || hour < 9 ? R.string.txt_detailview_reservation_message : R.string.activity_send_message_title;
        assertEquals(activity.getString(label), ((TextView) activity.findViewById(ViewIds.send_message)).getText().toString());
    }

    @Test
    public void internalWebShowsTheLinkUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternalWebActivity.class)
                .putExtra("link_url", "http://127.0.0.1/agree/aptAgree.html").putExtra("title", "개인정보수집·이용동의");
        InternalWebActivity activity = Robolectric.buildActivity(InternalWebActivity.class, intent).setup().get();

        // The title extra becomes the toolbar title, and link_url is the URL the WebView is asked
        // to load, unchanged.
        assertEquals("개인정보수집·이용동의", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("http://127.0.0.1/agree/aptAgree.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * This test alone runs under MainApplication instead of the default application.
     */
    @Test
    @org.robolectric.annotation.Config(application = com.galrovia.jikbang4a.MainApplication.class)
    public void localDetailRunsItsReactScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.galrovia.jikbang4a.app.ui.apt.activities.APTLocalDetailActivity.class).putExtra("local_id", "11680");
        android.app.Activity activity = Robolectric.buildActivity(
                com.galrovia.jikbang4a.app.ui.apt.activities.APTLocalDetailActivity.class, intent).setup().get();

        com.facebook.react.ReactRootView root = (com.facebook.react.ReactRootView) activity.findViewById(R.id.aptLocalReactContainer);
        // The activity mounts the APTLocalDetail JS module in aptLocalReactContainer and passes
        // local_id through unchanged; filter_type is expected to be item even though the intent
        // never sets it.
        assertEquals("APTLocalDetail", root.getJSModuleName());
        assertEquals("11680", root.getAppProperties().getString("local_id"));
        assertEquals("item", root.getAppProperties().getString("filter_type"));
    }
}
