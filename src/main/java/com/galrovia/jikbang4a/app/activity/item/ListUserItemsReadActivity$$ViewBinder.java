/*
 * Connects four views of the recent-items screen to the activity's fields and clears them again on
 * unbind. bind first lets the base binder handle the inherited fields, then looks up each view by
 * id and assigns it. The returned unbinder later nulls the same four fields after the base unbind
 * has run.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListUserItemsReadActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.item.ListUserItemsReadActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on createUnbinder below returning this subclass's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here with the quoted
    // field name instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // No cast is needed because emptyView is declared as a plain View.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.emptyView_text, "field 'emptyView_text'");
    target.emptyView_text = finder.castView(view, R.id.emptyView_text, "field 'emptyView_text'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.item.ListUserItemsReadActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.listView = null;
      target.progressView = null;
      target.emptyView = null;
      target.emptyView_text = null;
    }
  }
}
