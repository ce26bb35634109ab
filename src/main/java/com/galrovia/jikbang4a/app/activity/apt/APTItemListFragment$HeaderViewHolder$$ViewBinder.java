/*
 * Binds the header row's title text view into the holder and returns an unbinder that sets it back
 * to null. A missing id makes the lookup fail rather than leaving the field null, and the unbinder
 * allows a single unbind call.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTItemListFragment$HeaderViewHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemListFragment.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemListFragment.HeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared first and the stored target is dropped after, so a repeat call hits the
      // null check above and throws.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txt_title = null;
    }
  }
}
