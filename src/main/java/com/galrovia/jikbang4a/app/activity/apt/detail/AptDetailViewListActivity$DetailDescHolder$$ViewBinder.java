/*
 * Binds the three views of the description row holder: the brand image, the apartment name text
 * and the description text. Each lookup uses findRequiredView, so a layout missing any of these
 * ids fails at bind time rather than leaving a null field. The unbinder mirrors the bind: the
 * parent holder's fields are cleared first, then these three.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailViewListActivity$DetailDescHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListActivity.DetailDescHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The string argument names the target field and is used only to describe the failure when the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.apt_brand_imageview, "field 'aptBrandImageview'");
    target.aptBrandImageview = finder.castView(view, R.id.apt_brand_imageview, "field 'aptBrandImageview'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_main_text_apt_name, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.item_apt_detail_main_text_apt_name, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.desc, "field 'descText'");
    target.descText = finder.castView(view, R.id.desc, "field 'descText'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailViewListActivity.DetailDescHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Clearing order matches bind order: base fields first, then this holder's own fields.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.aptBrandImageview = null;
      target.titleText = null;
      target.descText = null;
    }
  }
}
