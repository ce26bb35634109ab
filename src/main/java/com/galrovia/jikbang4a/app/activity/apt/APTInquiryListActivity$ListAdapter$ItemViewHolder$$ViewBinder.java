/*
 * Binds the twelve views of one listing row to the item holder's fields. Each lookup goes through
 * findRequiredView, so a layout without that id fails at bind time, and castView narrows the view
 * to the field's declared type wherever that type is not a plain View. The returned unbinder nulls
 * the same twelve fields in the same order and refuses a second unbind.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class APTInquiryListActivity$ListAdapter$ItemViewHolder$$ViewBinder<T extends APTInquiryListActivity.ListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.thumb_img, "field 'thumbImg'");
    target.thumbImg = finder.castView(view, R.id.thumb_img, "field 'thumbImg'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.apt_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.apt_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.space, "field 'spaceText'");
    target.spaceText = finder.castView(view, R.id.space, "field 'spaceText'");
    view = finder.findRequiredView(source, R.id.position, "field 'positionText'");
    target.positionText = finder.castView(view, R.id.position, "field 'positionText'");
    view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.mark = finder.castView(view, R.id.mark, "field 'mark'");
    view = finder.findRequiredView(source, R.id.layer_status, "field 'layer_status'");
    // Fields declared as plain View take the looked-up view directly, with no cast.
    target.layer_status = view;
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = finder.castView(view, R.id.txt_status, "field 'txt_status'");
    view = finder.findRequiredView(source, R.id.layer_inquiry, "field 'layer_inquiry'");
    target.layer_inquiry = view;
    view = finder.findRequiredView(source, R.id.img_call, "field 'img_call'");
    target.img_call = view;
    view = finder.findRequiredView(source, R.id.img_sms, "field 'img_sms'");
    target.img_sms = view;
    view = finder.findRequiredView(source, R.id.padding, "field 'padding'");
    target.padding = view;
    // A lookup that throws stops binding partway through, so no unbinder is returned for a
    // half-filled holder.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTInquiryListActivity.ListAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first call target is null, so this guard turns a repeated unbind into an
      // immediate error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference marks the bindings as released and keeps the unbinder from holding
      // the row holder alive.
      target = null;
    }

    /**
     * This step can be overridden, and unbind() only calls it while target is still set.
     */
    protected void unbind(T target) {
      target.thumbImg = null;
      target.priceText = null;
      target.nameText = null;
      target.spaceText = null;
      target.positionText = null;
      target.mark = null;
      target.layer_status = null;
      target.txt_status = null;
      target.layer_inquiry = null;
      target.img_call = null;
      target.img_sms = null;
      target.padding = null;
    }
  }
}
