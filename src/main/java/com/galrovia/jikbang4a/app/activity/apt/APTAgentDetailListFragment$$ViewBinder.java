/*
 * Wires the fragment's list and its empty placeholder from an inflated root into the fragment's
 * fields, and returns an unbinder that nulls them again. Each view is a required lookup, so a
 * layout missing either id fails the bind. The unbinder works once: it clears its target after
 * resetting the fields, and a second call throws.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTAgentDetailListFragment$$ViewBinder<T extends APTAgentDetailListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The empty view is kept as a plain View, so unlike the list it needs no cast.
    target.emptyView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTAgentDetailListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listview = null;
      target.emptyView = null;
    }
  }
}
