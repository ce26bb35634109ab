/*
 * Binds the adapter's container field to the RecyclerView with id container in the given source
 * and returns an unbinder that clears that field again. bind creates the unbinder through
 * createUnbinder, which a subclass can override to supply its own unbinder type.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2Adapter$$ViewBinder<T extends MainTab2Fragment.MainTab2Adapter> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted field name if the source has no view with this id,
    // and castView throws if the view found is not a RecyclerView.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RecyclerView) finder.castView(view, R.id.container, "field 'container'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab2Fragment.MainTab2Adapter> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any later call lands here and throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.container = null;
    }
  }
}
