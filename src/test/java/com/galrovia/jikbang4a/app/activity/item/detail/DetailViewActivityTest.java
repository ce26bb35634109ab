package com.galrovia.jikbang4a.app.activity.item.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;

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
        for (int i = 0; i < 100 && activity.getItemWrapper() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensTheRoomOfItsItemIdFromTheServer() throws InterruptedException {
        DetailViewActivity activity = openRoom(1001);

        assertEquals(1001, activity.getItemWrapper().item.id);
        assertEquals("서울시 관악구 신림동", activity.toolbar.getTitle().toString());
    }

    @Test
    public void zzimWhileSignedOutShowsTheSignInDialogWhoseButtonOpensSignIn() throws InterruptedException {
        DetailViewActivity activity = openRoom(1001);

        activity.toolbar.getMenu().performIdentifierAction(R.id.zzim, 0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.btn_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.getItemWrapper().item.is_zzim);
    }
}
