/*
 * Wires the inquiry-list activity's views on top of the base activity's bindings. bind lets the
 * parent binder run first, then fills the toolbar field and routes debounced clicks on the bottom
 * text to onBottomTextClick. The matching unbinder reverses both steps after the parent's own
 * cleanup.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.google.android.gms.R;

public class APTInquiryListActivity$$ViewBinder<T extends APTInquiryListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent bind builds its unbinder through createUnbinder, which this class overrides, so
    // the cast to this InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.bottom_text, "method 'onBottomTextClick'");
    // The target has no field for this view, so the unbinder keeps it in order to detach the
    // listener later.
    unbinder.bottomText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBottomTextClick();
      }
    });
    return unbinder;
  }

  @Override
  protected APTInquiryListActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTInquiryListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View bottomText;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.toolbar = null;

      bottomText.setOnClickListener(null);
    }
  }
}
