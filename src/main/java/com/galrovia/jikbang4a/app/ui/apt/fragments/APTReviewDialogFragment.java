/*
 * Shows a full-screen, transparent dialog with a cancel button that closes it, an OK button that
 * logs an analytics click and opens a web page, and an optional checkbox row. onCreate reads the
 * fragment arguments to decide whether that row is shown, and onCreateView relies on that flag
 * being set first. Checking the box hands the shared static source to UserSession and closes the
 * dialog. Each dismissal then checks the same source and, for "apt" outside APTDetailActivity,
 * shows a ScrollImagePopup on the host activity.
 */
package com.galrovia.jikbang4a.app.ui.apt.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTDetailActivity;
import com.galrovia.jikbang4a.app.ui.common.views.ScrollImagePopup;
import com.galrovia.jikbang4a.support.UserSession;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.StringUtils;

public class APTReviewDialogFragment extends AppCompatDialogFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final static String TAG = APTReviewDialogFragment.class.getSimpleName();

    /**
     * Set once in onCreate. It is true when no arguments bundle was given. Otherwise it takes the
     * bundle's TYPE_SHOW_CHECKBOX value, which is false if the key is absent.
     */
    private boolean showCheckbox;

    /**
     * Static, so every instance shares one value. It is read both when the checkbox is ticked and
     * in onDismiss.
     */
    public static String source;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The translucent no-title theme and a transparent window background leave only the
        // inflated layout visible over the activity.
        Dialog dialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(transparentDrawable);

        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) showCheckbox = args.getBoolean("TYPE_SHOW_CHECKBOX", false);
        else showCheckbox = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_apt_review, container);
        view.findViewById(R.id.dialog_apt_review_ok).setOnClickListener(this);
        // The binding created here sets its own debounced listeners on the cancel and OK buttons.
        // Because it runs after the line above, taps on OK reach onOpenUrlClick instead of
        // onClick.
        ButterKnife.bind(this, view);

        View bottomLayout = view.findViewById(R.id.dialog_apt_review_bottom_layout);
        if (showCheckbox) {
            bottomLayout.setVisibility(View.VISIBLE);
            ((CheckBox)view.findViewById(R.id.dialog_apt_review_checkbox_see_anymore)).setOnCheckedChangeListener(this);
        } else
            bottomLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = getDialog();
        dialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserSession session = new UserSession(getContext());
        // Only the checked transition acts. Unchecking does nothing, and nothing is stored until
        // the box is ticked.
        if (showCheckbox && isChecked) { // 다시 보지 않기 체크시
            session.setDoNotShowAgain(source);
            this.dismiss();
        }
    }

    @OnClick
    void onCloseClick() {
        Dialog dialog = getDialog();
        dialog.dismiss();
    }

    @OnClick
    void onOpenUrlClick() {
        // The dialog stays open after the page is launched. The cancel button, the checkbox or a
        // dismiss from elsewhere closes it.
        AltatecAnalytics.sendScreenClickEvent(getActivity(), "참여", "이벤트 팝업", null);
        startActivity(
                new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://goo.gl/eiFcY6"))
        );
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        // StringUtils.equals is null-safe, so a source that was never assigned simply skips the
        // popup.
        if (StringUtils.equals(source, "apt") && activity != null && !(activity instanceof APTDetailActivity)) {
            ScrollImagePopup sip = new ScrollImagePopup(activity);
            int imageId = R.drawable.img_content_scroll_135x212_nor;
            sip.show(imageId, 0);
        }
    }
}
