/*
 * Connects ZBDialog's five view fields to their views and later clears them. bind looks up each
 * required view by id in the given source, casts it to the field's type and assigns it, then
 * returns an InnerUnbinder that holds the target. createUnbinder is the single place where that
 * unbinder is made. Calling unbind nulls the same five fields and forgets the target, so a second
 * call throws IllegalStateException.
 */
package com.galrovia.jikbang4a.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class ZBDialog$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.ZBDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id is missing or has the
    // wrong view type.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.sub_title_text, "field 'subTitleTextView'");
    target.subTitleTextView = finder.castView(view, R.id.sub_title_text, "field 'subTitleTextView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.ZBDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what makes a repeated unbind fail the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
      target.subTitleTextView = null;
      target.container = null;
      target.leftButton = null;
      target.rightButton = null;
    }
  }
}
