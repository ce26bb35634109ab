/*
 * Binds the activity's filter bar, compatibility divider and progress bar to required views looked
 * up in the source, after the base binder has bound its own fields. The returned unbinder clears
 * the same three fields once the base unbind has run, so the activity keeps no references to
 * views.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.filter.APTFilterBarView;

public class APTItemListActivity$$ViewBinder<T extends APTItemListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131755213, "field 'filterBarView'");
    // The filter bar and progress bar are cast to their declared types, while the divider is
    // stored as a plain View with no cast.
    target.filterBarView = finder.castView(view, 2131755213, "field 'filterBarView'");
    view = finder.findRequiredView(source, 2131755214, "field 'compatLineView'");
    target.compatLineView = view;
    view = finder.findRequiredView(source, 2131755180, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131755180, "field 'progressBar'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTItemListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base fields are cleared first, then this class's three fields are set to null.
      super.unbind(target);

      target.filterBarView = null;
      target.compatLineView = null;
      target.progressBar = null;
    }
  }
}
