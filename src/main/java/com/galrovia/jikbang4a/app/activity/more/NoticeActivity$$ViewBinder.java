/*
 * Binds the notice screen's web view and its three navigation buttons to the activity. The web
 * view goes into the activity's field. The back, forward and close buttons get debounced click
 * listeners that call the activity's handlers, and their views are kept on this binder's unbinder.
 * Unbinding runs the parent's cleanup, clears the web view field and removes the three listeners.
 */
package com.galrovia.jikbang4a.app.activity.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The web view has no click handler, so unlike the buttons it is not stored on the unbinder;
    // only its field is cleared at unbind.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn_prev, "method 'onPreviousButtonClick'");
    unbinder.prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextButtonClick'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClick'");
    unbinder.closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the button views only so that unbind can remove their listeners.
   */
  protected static class InnerUnbinder<T extends NoticeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View prevButtonView;
    View nextButtonView;
    View closeButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.webView = null;
      prevButtonView.setOnClickListener(null);
      nextButtonView.setOnClickListener(null);
      closeButtonView.setOnClickListener(null);
    }
  }
}
