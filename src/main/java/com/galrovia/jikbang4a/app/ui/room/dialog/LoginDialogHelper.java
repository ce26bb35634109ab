// Written from its callers (DetailViewActivity; the V2 screens that also call it stay out of the build): the sign-in
// dialog, in no version's sources. Its one button closes it, and closing it runs the caller's dismiss listener.
package com.galrovia.jikbang4a.app.ui.room.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.galrovia.jikbang4a.app.activity.account.AccountSignUpActivity;
import com.galrovia.jikbang4a.support.Helper;

public class LoginDialogHelper {

    public static void showLoginDialog(Activity activity, String title, String message, DialogInterface.OnDismissListener listener) {
        View view = Helper.createRegisterRoomDialogView(activity, title, message, null, new String[]{"로그인"});
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(com.galrovia.jikbang4a.R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    /**
     * The dialog with the plain sign-in message; closing it opens sign-in.
     */
    public static void showLoginPrompt(final Activity activity) {
        showLoginDialog(activity, "", "로그인이 필요합니다", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.startActivity(new Intent(activity, AccountSignUpActivity.class)
                        .putExtra("activity", activity.getComponentName()));
            }
        });
    }
}
