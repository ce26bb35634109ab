/*
 * Binds the APTDialog's content text and confirm button by resource id and returns an unbinder
 * that clears those two fields. The description strings passed to findRequiredView and castView
 * appear in ButterKnife's error when a view is missing or has the wrong type.
 */
package com.galrovia.jikbang4a.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTDialog$$ViewBinder<T extends APTDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.content_text, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.btn_confirm, "field 'confirmButton'");
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding is one-shot: target is nulled afterwards, so a second unbind() throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.contentTextView = null;
      target.confirmButton = null;
    }
  }
}
