/*
 * Binds the optional fold drawer shared by every detail holder and creates the unbinder that
 * clears it. Subclass binders call super.bind first and override createUnbinder, so one unbinder
 * object covers every level.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.view.foldable.FoldableViewLayout;

public class DetailViewHolder$$ViewBinder<T extends DetailViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Subclasses override createUnbinder so their larger unbinder is built here and passed back up
    // the chain.
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    // The drawer is optional: layouts without drawer_layout leave the field null, which holders
    // check before using it.
    view = finder.findOptionalView(source, R.id.drawer_layout, null);
    target.drawerLayout = finder.<FoldableViewLayout>castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because target is set to null after the first one.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.drawerLayout = null;
    }
  }
}
