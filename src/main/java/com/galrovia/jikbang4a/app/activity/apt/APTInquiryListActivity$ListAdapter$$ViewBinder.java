/*
 * Looks up the list adapter's four views inside the activity's content and assigns them to its
 * fields, then returns an unbinder that nulls them again. findRequiredView fails as soon as an id
 * is absent from the layout, and names the field in its message. The unbinder accepts only one
 * unbind call.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class APTInquiryListActivity$ListAdapter$$ViewBinder<T extends APTInquiryListActivity.ListAdapter> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it refers to this target whatever the lookups
    // do.
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.emptyView_text, "field 'emptyView_text'");
    target.emptyView_text = finder.castView(view, R.id.emptyView_text, "field 'emptyView_text'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTInquiryListActivity.ListAdapter> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws rather than clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings as cleared and stops the unbinder holding on to
      // the adapter.
      target = null;
    }

    protected void unbind(T target) {
      target.listview = null;
      target.emptyView = null;
      target.emptyView_text = null;
      target.progress = null;
    }
  }
}
