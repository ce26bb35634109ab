/*
 * Robolectric tests of DetailViewActivity, a room's detail screen, each opening a room through
 * openRoom and waiting for its item to load from the server. What the room starts next is read as
 * the next started intent on its shadow and, where needed, that screen is built from it. The zzim
 * tests differ only in sign-in: a member token stored in Settings lets the toggle reach the
 * server, while without one the sign-in dialog appears.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovia.altatec.models.User;
import com.galrovia.altatec.v2.api.ApiClient;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;
import com.galrovia.jikbang4a.app.activity.common.ImageViewerActivity;
import com.galrovia.jikbang4a.support.Settings;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DetailViewActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    private static DetailViewActivity openRoom(int itemId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailViewActivity.class).putExtra("item_id", itemId);
        DetailViewActivity activity = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
        // At most 100 rounds of 50 ms, about five seconds; the activity is returned even if the
        // item never loaded, so callers then fail on their first use of it.
        for (int i = 0; i < 100 && activity.getItemWrapper() == null; i++) {
            Thread.sleep(50);
            // Robolectric runs main-looper tasks only when the test idles it, so each round lets a
            // posted server response reach the activity.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensTheRoomOfItsItemIdFromTheServer() throws InterruptedException {
        DetailViewActivity activity = openRoom(1001);

        assertEquals(1001, activity.getItemWrapper().item.id);
        assertEquals("서울시 관악구 신림동", activity.toolbar.getTitle().toString());

        // its message screen names the room's user at the top
        activity.openContactMessage();
        // The intent is only recorded, not run, so the test builds SendMessageActivity from it to
        // check the name shown at the top.
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals("김민수", message.getStringExtra("user_name"));
        SendMessageActivity screen = Robolectric.buildActivity(SendMessageActivity.class, message).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.txt_content_top)).getText().toString().contains("김민수"));
    }

    @Test
    public void zzimOfASignedInMemberIsKeptOnTheServer() throws InterruptedException {
        // Signs in through the API client and stores the token before the room opens, so the zzim
        // runs as that member.
        User member = ApiClient.getApiService(true).signin("member@user.example", "secret12");
        new Settings(RuntimeEnvironment.getApplication()).setUserToken(member.secure_token);
        DetailViewActivity room = openRoom(1003);
        room.toolbar.getMenu().performIdentifierAction(R.id.zzim, 0);
        for (int i = 0; i < 100 && !room.getItemWrapper().item.is_zzim; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A second activity reloads item 1003 from the server, so this checks the saved state, not
        // the first activity's in-memory flag.
        assertTrue(openRoom(1003).getItemWrapper().item.is_zzim);
    }

    @Test
    public void locationMapOpensNearTheRoom() throws InterruptedException {
        DetailViewActivity room = openRoom(1001);

        // the location permission was asked for (request 100) and given
        room.onActivityResult(100, Activity.RESULT_OK, null);

        Intent map = shadowOf(room).getNextStartedActivity();
        assertEquals(DetailMapActivity.class.getName(), map.getComponent().getClassName());
        LatLng point = map.getParcelableExtra("point");
        // 0.001 degrees of latitude is about 110 m, so the map point need only be near the room.
        assertEquals(37.482086, point.latitude, 0.001);
        assertEquals(126.92551, point.longitude, 0.001);
    }

    @Test
    public void roomPhotoShowsInTheImageViewer() throws InterruptedException {
        DetailViewActivity room = openRoom(1001);
        room.openImageViewer(0);

        Intent viewer = shadowOf(room).getNextStartedActivity();
        ImageViewerActivity images = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        ImageView photo = (ImageView) ((ViewPager) images.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.image);
        // The photo loads asynchronously; a BitmapDrawable in the view marks it as set, and the
        // wait gives up after about five seconds.
        for (int i = 0; i < 100 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void zzimWhileSignedOutShowsTheSignInDialogWhoseButtonOpensSignIn() throws InterruptedException {
        DetailViewActivity activity = openRoom(1001);

        activity.toolbar.getMenu().performIdentifierAction(R.id.zzim, 0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The zzim alone only shows the dialog; nothing is started until its button is pressed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSignUpActivity.class.getName(), next.getComponent().getClassName());
        // Going to sign-in leaves the room's zzim flag unset.
        assertFalse(activity.getItemWrapper().item.is_zzim);
    }
}
