/*
 * Finds the name and address text views of one danji list row by ID and stores them in a
 * ViewHolder. It returns an unbinder that clears both fields. Because the unbinder forgets its
 * target after the first unbind, a second unbind throws.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class SearchDanjiFragment$ViewHolder$$ViewBinder<T extends SearchDanjiFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_danji_name, "field 'name'");
    // castView converts the found view to the field's TextView type, using the description in any
    // error.
    target.name = finder.castView(view, R.id.txt_danji_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_danji_addr, "field 'addr'");
    target.addr = finder.castView(view, R.id.txt_danji_addr, "field 'addr'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchDanjiFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.addr = null;
    }
  }
}
