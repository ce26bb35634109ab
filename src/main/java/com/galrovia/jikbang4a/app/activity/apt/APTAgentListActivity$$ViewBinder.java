/*
 * Wires the agent-list screen's title text, recycler list, progress bar and empty-state view into
 * the activity's fields after the parent binder has done its own binding, and clears those same
 * four fields again on unbind.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class APTAgentListActivity$$ViewBinder<T extends APTAgentListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent binder runs first and builds the unbinder through createUnbinder, which this
    // class overrides, so the cast to this class's InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when an id is missing, quoting the field description in its message,
    // so all four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // emptyView is a plain View field, so no cast is needed.
    target.emptyView = view;

    return unbinder;
  }

  @Override protected APTAgentListActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(
      T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTAgentListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Parent fields are cleared first, then this class's four.
      super.unbind(target);

      target.txt_title = null;
      target.listView = null;
      target.progress = null;
      target.emptyView = null;
    }
  }
}
