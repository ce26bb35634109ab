/*
 * Binds SearchDanjiFragment's annotated fields to views found by ID in the given source, and wires
 * the cancel view's clicks to the fragment's onClick through a debouncing listener. bind returns
 * an unbinder that keeps the target and the cancel view. That unbinder can later null every bound
 * field and remove the click listener, and it allows only one unbind.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class SearchDanjiFragment$$ViewBinder<T extends SearchDanjiFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the ID is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.edit_cancel, "field 'edit_cancel' and method 'onClick'");
    target.edit_cancel = view;
    // The cancel view is kept here so that unbind can remove its listener independently of the
    // target's field.
    unbinder.view2131755928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click passes through the debouncing listener before it reaches the fragment's
        // onClick.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.items, "field 'items'");
    target.items = finder.castView(view, R.id.items, "field 'items'");
    view = finder.findRequiredView(source, R.id.txt_empty, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.txt_empty, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchDanjiFragment> implements Unbinder {
    View view2131755928;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editSearch = null;
      // The listener is removed before the field is nulled, which drops the listener's reference
      // to the target.
      view2131755928.setOnClickListener(null);
      target.edit_cancel = null;
      target.items = null;
      target.emptyText = null;
      target.emptyView = null;
    }
  }
}
