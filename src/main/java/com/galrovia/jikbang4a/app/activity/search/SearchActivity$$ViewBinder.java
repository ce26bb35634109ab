/*
 * Binds the six room and rent ToggleButton fields of SearchActivity to their layout views by
 * resource id, after the BaseActivity binder has bound its own fields. It also supplies an
 * unbinder that clears those six fields again. Binding and unbinding both run the base class step
 * first, so the base fields are handled before the subclass fields.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on the base bind returning the object built by createUnbinder below, which
    // is why that method is overridden here.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, so every listed id must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.only_junse, "field 'only_junse'");
    target.only_junse = finder.castView(view, R.id.only_junse, "field 'only_junse'");
    view = finder.findRequiredView(source, R.id.oneroom_open, "field 'oneroom_open'");
    target.oneroom_open = finder.castView(view, R.id.oneroom_open, "field 'oneroom_open'");
    view = finder.findRequiredView(source, R.id.oneroom_sep, "field 'oneroom_sep'");
    target.oneroom_sep = finder.castView(view, R.id.oneroom_sep, "field 'oneroom_sep'");
    view = finder.findRequiredView(source, R.id.oneroom_multi, "field 'oneroom_multi'");
    target.oneroom_multi = finder.castView(view, R.id.oneroom_multi, "field 'oneroom_multi'");
    view = finder.findRequiredView(source, R.id.tworoom, "field 'tworoom'");
    target.tworoom = finder.castView(view, R.id.tworoom, "field 'tworoom'");
    view = finder.findRequiredView(source, R.id.threeroom, "field 'threeroom'");
    target.threeroom = finder.castView(view, R.id.threeroom, "field 'threeroom'");
    return unbinder;
  }

  /**
   * Returning the subclass unbinder lets its unbind clear the SearchActivity fields as well as the
   * base ones.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Nulling the fields drops the activity's references to views once unbinding is done.
      target.only_junse = null;
      target.oneroom_open = null;
      target.oneroom_sep = null;
      target.oneroom_multi = null;
      target.tworoom = null;
      target.threeroom = null;
    }
  }
}
