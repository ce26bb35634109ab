/*
 * Binds the feature holder's seven views after the parent binder has bound the inherited fields,
 * and clears them again on unbind in the same parent-first order.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailFeatureHolder$$ViewBinder<T extends AptDetailFeatureHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast assumes the parent's bind returns the unbinder from the overridden createUnbinder.
    AptDetailFeatureHolder$$ViewBinder.InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    // Plain View fields take the lookup result directly, while typed fields go through castView,
    // which reports the field name when the view has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_feature_title, "field 'title'");
    target.title = view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_feature_top_space, "field 'topSpace'");
    target.topSpace = view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_feature_iv_loading, "field 'loading'");
    target.loading = (ImageView) finder.castView(view, R.id.item_apt_detail_feature_iv_loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_feature_image, "field 'featureImage'");
    target.featureImage = (SimpleDraweeView) finder.castView(view, R.id.item_apt_detail_feature_image, "field 'featureImage'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_feature_desc, "field 'desc'");
    target.desc = (TextView) finder.castView(view, R.id.item_apt_detail_feature_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_feature_bottom_space, "field 'bottomSpace'");
    target.bottomSpace = view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_feature_bottom_content_space, "field 'bottomContentSpace'");
    target.bottomContentSpace = view;

    return unbinder;
  }

  protected static class InnerUnbinder<T extends AptDetailFeatureHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {super(target);}

    /**
     * Every field bound above is reset to null here; a field added to bind must also be cleared in
     * this method.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.title = null;
      target.topSpace = null;
      target.loading = null;
      target.featureImage = null;
      target.desc = null;
      target.bottomSpace = null;
      target.bottomContentSpace = null;
    }
  }
  /**
   * Overridden so the chained bind returns the unbinder that also clears this holder's fields.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
