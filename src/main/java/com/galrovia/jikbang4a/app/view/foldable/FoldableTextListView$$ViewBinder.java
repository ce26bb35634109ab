/*
 * Connects the two layout fields of a FoldableTextListView to views found by id under a source,
 * and returns an unbinder that later clears them; fields are usable only between bind and unbind.
 */
package com.galrovia.jikbang4a.app.view.foldable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class FoldableTextListView$$ViewBinder<T extends FoldableTextListView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the view is absent or cannot
    // be cast.
    view = finder.findRequiredView(source, R.id.foldable_layout, "field 'foldableLayout'");
    target.foldableLayout = finder.castView(view, R.id.foldable_layout, "field 'foldableLayout'");
    view = finder.findRequiredView(source, R.id.detail_list, "field 'listLayout'");
    target.listLayout = finder.castView(view, R.id.detail_list, "field 'listLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FoldableTextListView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The reference is dropped after the first unbind, so a second call fails here instead of
      // touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.foldableLayout = null;
      target.listLayout = null;
    }
  }
}
