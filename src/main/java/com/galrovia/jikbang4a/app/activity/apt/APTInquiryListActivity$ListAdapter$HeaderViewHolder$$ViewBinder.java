/*
 * Binds the sticky header holder's single title view by id and returns an unbinder that nulls it.
 * Unbinding a second time throws IllegalStateException because the stored target is already
 * cleared.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTInquiryListActivity$ListAdapter$HeaderViewHolder$$ViewBinder<T extends APTInquiryListActivity.ListAdapter.HeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView casts the found view to the field's TextView type, and uses the field name in its
    // error if the view has another type.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTInquiryListActivity.ListAdapter.HeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
    }
  }
}
