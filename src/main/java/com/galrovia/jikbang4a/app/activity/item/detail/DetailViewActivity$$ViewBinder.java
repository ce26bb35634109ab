/*
 * Binds DetailViewActivity's own view fields after the BaseActivity binder has bound the inherited
 * ones. bind calls super first, then finds four required views by id and casts each to its field's
 * type. Its InnerUnbinder works in the same layers: super.unbind clears the base fields, then
 * these four are nulled.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.facebook.react.ReactRootView;

/**
 * Fills DetailViewActivity's four view fields from the source view by id. Each id is paired with
 * the name of the field it fills.
 */
public class DetailViewActivity$$ViewBinder<T extends DetailViewActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time when the layout lacks the id, and the quoted field name
    // appears in the error. All four ids must therefore exist in the layout.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (ReactRootView) finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ImageView) finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    // The id nudge_placeholder fills the field placeHolder, so renaming either one means updating
    // this pair.
    view = finder.findRequiredView(source, R.id.nudge_placeholder, "field 'placeHolder'");
    target.placeHolder = (FrameLayout) finder.castView(view, R.id.nudge_placeholder, "field 'placeHolder'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailViewActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base fields are cleared first, then this class's four fields.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.container = null;
      target.loading = null;
      target.frameLayout = null;
      target.placeHolder = null;
    }
  }
}
