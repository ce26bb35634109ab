/*
 * Binds two views of an APTReviewDialogFragment. bind looks up the cancel and confirm views, keeps
 * each one in an InnerUnbinder, and attaches a debouncing click listener that calls onCloseClick
 * or onOpenUrlClick on the target. unbind later clears both listeners, so it must run after bind,
 * and only once.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTReviewDialogFragment$$ViewBinder<T extends APTReviewDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and this text names the method in that failure
    // message.
    view = finder.findRequiredView(source, R.id.dialog_apt_review_cancel, "method 'onCloseClick'");
    unbinder.view2131755547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_apt_review_ok, "method 'onOpenUrlClick'");
    unbinder.view2131755548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOpenUrlClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder from here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTReviewDialogFragment> implements Unbinder {
    private T target;

    View view2131755547;

    View view2131755548;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131755547.setOnClickListener(null);
      view2131755548.setOnClickListener(null);
    }
  }
}
