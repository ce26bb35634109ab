/*
 * Wires an APTRecentListActivity after the base binder has run: it fills the toolbar field and
 * makes the bottom_text view call onBottomTextClick. It returns an unbinder that later clears that
 * field and detaches the click listener.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class APTRecentListActivity$$ViewBinder<T extends APTRecentListActivity> extends BaseActivity$$ViewBinder<T> {

  @Override  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast only holds if the base bind returns the object built by createUnbinder, which this
    // class overrides to produce its own InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

    view = finder.findRequiredView(source, R.id.bottom_text, "method 'onBottomTextClick'");
    // The view is kept on the unbinder rather than the activity so that unbind can remove its
    // listener; findRequiredView throws if the id is missing from the layout.
    unbinder.bottomText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomTextClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTRecentListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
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
