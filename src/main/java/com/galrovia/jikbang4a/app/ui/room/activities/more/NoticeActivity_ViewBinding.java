/*
 * Binds the notice screen's web view field and its back, forward and close buttons, and forwards
 * each button tap to the matching activity method.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.more;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.ZBWebView;

public class NoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeActivity activity;
  private View prevButton;
  private View nextButton;
  private View closeButton;

  public NoticeActivity_ViewBinding(final NoticeActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    // The type check fails binding if R.id.web_view is not a ZBWebView.
    activity.webView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webView'", ZBWebView.class);
    // All three buttons are required, so a layout missing any one of them fails here with the
    // method name in the error.
    prevButton = Utils.findRequiredView(view, R.id.btn_prev, "method 'onPreviousButtonClick'");
    prevButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onPreviousButtonClick();
      }
    });
    nextButton = Utils.findRequiredView(view, R.id.btn_next, "method 'onNextButtonClick'");
    nextButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onNextButtonClick();
      }
    });
    // The close button's debouncing listener also drops repeat taps, so a quick double tap calls
    // finish only once.
    closeButton = Utils.findRequiredView(view, R.id.btn_close, "method 'onCloseButtonClick'");
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onCloseButtonClick();
      }
    });
  }
}
