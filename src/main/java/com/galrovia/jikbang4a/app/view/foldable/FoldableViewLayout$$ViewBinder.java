/*
 * Connects the title, subtitle, drawer icon and header fields of a FoldableViewLayout to views
 * found by id under a source, and returns an unbinder that sets all four back to null.
 */
package com.galrovia.jikbang4a.app.view.foldable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class FoldableViewLayout$$ViewBinder<T extends FoldableViewLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.detail_drawer_view_title, "field 'title'");
    target.title = finder.castView(view, R.id.detail_drawer_view_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.detail_drawer_view_subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.detail_drawer_view_subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.detail_drawer_ic, "field 'drawericon'");
    target.drawericon = finder.castView(view, R.id.detail_drawer_ic, "field 'drawericon'");
    // The header is kept as a plain View, so no cast is applied; it is the view FoldableViewLayout
    // listens to for clicks.
    view = finder.findRequiredView(source, R.id.header_detail_drawer, "field 'view'");
    target.view = view;
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FoldableViewLayout> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target reference is cleared after the first unbind, so unbinding twice throws instead
      // of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.subtitle = null;
      target.drawericon = null;
      target.view = null;
    }
  }
}
