/*
 * Binds the search activity's views with Butter Knife: bind first runs the base-activity binding,
 * then finds the txt_subway and items views by id and casts them into the activity's fields. The
 * matching unbinder clears the base fields first, then nulls these two.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class SearchSubwayActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.search.SearchSubwayActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the layout lacks the id, so a missing view fails at bind time
    // instead of leaving a null field for later.
    view = finder.findRequiredView(source, R.id.txt_subway, "field 'txt_subway'");
    target.txt_subway = finder.castView(view, R.id.txt_subway, "field 'txt_subway'");
    view = finder.findRequiredView(source, R.id.items, "field 'items'");
    target.items = finder.castView(view, R.id.items, "field 'items'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.search.SearchSubwayActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    protected void unbind(T target) {
      super.unbind(target);
      target.txt_subway = null;
      target.items = null;
    }
  }
}
