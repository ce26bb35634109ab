/*
 * Binds the header holder's title text view from its item view and returns an unbinder that clears
 * it. The id is given as a literal number rather than a resource constant, and the same number is
 * used for both the lookup and the cast.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class APTAgentDetailListFragment$HeaderViewHolder$$ViewBinder<T extends APTAgentDetailListFragment.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131755178, "field 'txt_title'");
    target.txt_title = finder.castView(view, 2131755178, "field 'txt_title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTAgentDetailListFragment.HeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target after the field reset is what makes a repeated unbind throw instead of
      // running twice.
      target = null;
    }

    protected void unbind(T target) {
      target.txt_title = null;
    }
  }
}
