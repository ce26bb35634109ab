/*
 * Shows a full-screen translucent dialog with a cancel button, a button that opens a web page, and
 * an optional "don't show again" checkbox. showDialog puts the caller's source name into the
 * static from. It may skip showing when a stored time is under 10 days old, and it passes the
 * checkbox flag in the fragment arguments. onCreate reads that flag back, and onCreateView shows
 * or hides the checkbox row to match. Checking the box records the choice under from and dismisses
 * the dialog, and onDismiss reads from again to decide whether to show an image toast.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.apt.APTDetailActivity;
import com.galrovia.jikbang4a.app.view.ImageToast;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Settings;
import com.altatec.analytics.AltatecAnalytics;

import org.apache.commons.lang3.StringUtils;

public class APTReviewDialogFragment extends AppCompatDialogFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  private static final String TAG = APTReviewDialogFragment.class.getSimpleName();
  /**
   * Static, so it holds the source name from the latest showDialog call and is shared by every
   * instance, including one the system recreates later.
   */
  public static String from;
  public static final String TYPE_SHOW_CHECKBOX = "TYPE_SHOW_CHECKBOX";
  private boolean showCheckbox;

  /**
   * Passes false, so this overload never checks the stored time and never shows the checkbox.
   */
  public static void showDialog(AppCompatActivity activity, String from) {
    showDialog(activity, false, from);
  }

  public static APTReviewDialogFragment showDialog(AppCompatActivity activity, boolean showCheckbox, String sourceName) {
    APTReviewDialogFragment dialog = null;
    from = sourceName;
    if (showCheckbox) {
      Settings settings = new Settings(activity);
      long millis = settings.getDontSeeAnymoreTrustAgentDialog(sourceName);
      // Example: a time stored 3 days ago gives an elapsed value of 259,200,000 ms, below the
      // 864,000,000 ms limit, so null is returned and nothing is shown.
      long elapsed = System.currentTimeMillis() - millis;
      // The time elapsed since the stored time is compared. Less than 10 days means nothing is
      // shown; 10 days or more, or no stored time, means the dialog is shown.
      if (millis > 0 && Math.abs(elapsed) < 10L * 24 * 60 * 60 * 1000) {
        Logger.d(TAG, "showDialog() - Don't see anymore 10 days.");
        return dialog;
      }
    }

    try {
      Bundle bundle = new Bundle();
      bundle.putBoolean(TYPE_SHOW_CHECKBOX, showCheckbox);
      dialog = new APTReviewDialogFragment();
      dialog.setArguments(bundle);
      dialog.show(activity.getSupportFragmentManager(), TAG);
      AltatecAnalytics.sendDialogShowEvent(activity, "이벤트 팝업", null);
    } catch (Exception e) {
      Logger.e(TAG, e.getLocalizedMessage());
      dialog = null;
    }

    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A transparent window background plus the translucent, title-less theme leaves only the
    // inflated layout visible over the activity.
    Drawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);

    // Set background to transparent.
    Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
    dialog.getWindow().setBackgroundDrawable(backgroundDrawable);

    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    // With no arguments the checkbox row is shown; with arguments, a missing key means it is
    // hidden.
    if (bundle != null) {
      showCheckbox = bundle.getBoolean(TYPE_SHOW_CHECKBOX, false);
    } else {
      showCheckbox = true;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_apt_review, container);
    v.findViewById(R.id.dialog_apt_review_ok).setOnClickListener(this);
    ButterKnife.bind(this, v);

    View bottomLayout = v.findViewById(R.id.dialog_apt_review_bottom_layout);
    if (showCheckbox == true) {
      bottomLayout.setVisibility(View.VISIBLE);
      // The checkbox listener is attached only when the row is visible, so onCheckedChanged fires
      // only in that case.
      CheckBox dontSeeAnymoreCheckBox = v.findViewById(R.id.dialog_apt_review_checkbox_see_anymore);
      dontSeeAnymoreCheckBox.setOnCheckedChangeListener(this);
    } else {
      bottomLayout.setVisibility(View.GONE);
    }

    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    getDialog().dismiss();
  }

  /* implements OnCheckedChangeListener */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Settings settings = new Settings(MainApplication.getMainApplicationContext());

    // Only a check, not an uncheck, records the choice and closes; dismiss() then runs onDismiss.
    if (showCheckbox == true && isChecked == true) {
      settings.setDontSeeAnymoreAPTReviewDialog(from);
      dismiss();
    }
  }

  @OnClick(R.id.dialog_apt_review_cancel)
  void onCloseClick() {
    getDialog().dismiss();
  }

  @OnClick(R.id.dialog_apt_review_ok)
  void onOpenUrlClick() {
    // Sends the click event first, then starts an ACTION_VIEW intent for the fixed web address;
    // the dialog stays open.
    AltatecAnalytics.sendScreenClickEvent(getActivity(), "참여", "이벤트 팝업", null);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("https://goo.gl/eiFcY6"));
    startActivity(intent);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Activity activity = getActivity();

    // StringUtils.equals handles a null from, which simply skips the toast. The toast also needs
    // an attached activity that is not APTDetailActivity.
    if (StringUtils.equals(from, "apt") == true
      && activity != null && ((activity instanceof APTDetailActivity) == false)) {
      new ImageToast(activity).showToast(R.drawable.alert_img_scroll, Toast.LENGTH_SHORT);
    }
  }
}
