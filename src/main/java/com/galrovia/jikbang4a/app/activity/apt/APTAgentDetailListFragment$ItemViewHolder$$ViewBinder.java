/*
 * Binds the nine views of a listing row from the row's view into its holder: thumbnail, price,
 * name, area, unit and floor, trade-type mark, status overlay and label, and bottom padding. It
 * returns an unbinder that nulls the same fields. Each view is a required lookup followed by a
 * cast to the field's type, except the overlay and the padding, which are kept as plain Views.
 * unbind works only once: it nulls its target after clearing, and throws if called again.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class APTAgentDetailListFragment$ItemViewHolder$$ViewBinder<T extends APTAgentDetailListFragment.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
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
    target.layer_status = view;
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = finder.castView(view, R.id.txt_status, "field 'txt_status'");
    view = finder.findRequiredView(source, R.id.padding, "field 'padding'");
    target.padding = view;
    return unbinder;
  }

  /**
   * Protected so that a subclass can supply an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTAgentDetailListFragment.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null every field that bind set, so the holder keeps no view references once unbound.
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
      target.padding = null;
    }
  }
}
