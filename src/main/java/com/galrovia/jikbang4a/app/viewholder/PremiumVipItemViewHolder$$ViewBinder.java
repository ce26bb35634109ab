/*
 * Connects each view field of a PremiumVipItemViewHolder to its view in the item layout, and later
 * releases those references. bind asks the Finder for every required id in turn, casts the result
 * to the field's declared type and assigns it to the target. It then returns the unbinder that
 * createUnbinder made. The InnerUnbinder keeps the target only until unbind, which nulls the same
 * eighteen fields that bind set. The two lists must be kept in step whenever a field is added to
 * or removed from the holder.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PremiumVipItemViewHolder$$ViewBinder<T extends PremiumVipItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup but is only handed back after all eighteen views are
    // found. If a lookup fails, the fields set so far stay assigned and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair repeats the same two steps: findRequiredView locates the view by id under source,
    // and castView checks it against the field type. The quoted description names the field in the
    // Finder's error when either step fails.
    view = finder.findRequiredView(source, R.id.item_premium_vip_space_bottom, "field 'spaceBottom'");
    target.spaceBottom = finder.<Space>castView(view, R.id.item_premium_vip_space_bottom, "field 'spaceBottom'");
    view = finder.findRequiredView(source, R.id.item_premium_vip_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.<SimpleDraweeView>castView(view, R.id.item_premium_vip_thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.item_premium_vip_ic_recent, "field 'icRecent'");
    target.icRecent = finder.<ImageView>castView(view, R.id.item_premium_vip_ic_recent, "field 'icRecent'");
    view = finder.findRequiredView(source, R.id.item_premium_vip_ic_zzim, "field 'icZzim'");
    target.icZzim = finder.<ImageView>castView(view, R.id.item_premium_vip_ic_zzim, "field 'icZzim'");
    view = finder.findRequiredView(source, R.id.item_premium_vip_soldout, "field 'soldout'");
    target.soldout = finder.<TextView>castView(view, R.id.item_premium_vip_soldout, "field 'soldout'");
    view = finder.findRequiredView(source, R.id.item_premium_vip_text_deposit_rent, "field 'depositRent'");
    target.depositRent = finder.<TextView>castView(view, R.id.item_premium_vip_text_deposit_rent, "field 'depositRent'");
    view = finder.findRequiredView(source, R.id.item_premium_vip_text_address_floor, "field 'addressFloor'");
    target.addressFloor = finder.<TextView>castView(view, R.id.item_premium_vip_text_address_floor, "field 'addressFloor'");
    view = finder.findRequiredView(source, R.id.item_premium_vip_text_description, "field 'description'");
    target.description = finder.<TextView>castView(view, R.id.item_premium_vip_text_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.ico_junse, "field 'icoJunse'");
    target.icoJunse = finder.<TextView>castView(view, R.id.ico_junse, "field 'icoJunse'");
    view = finder.findRequiredView(source, R.id.multiplex, "field 'multiplex'");
    target.multiplex = finder.<TextView>castView(view, R.id.multiplex, "field 'multiplex'");
    view = finder.findRequiredView(source, R.id.office, "field 'office'");
    target.office = finder.<TextView>castView(view, R.id.office, "field 'office'");
    view = finder.findRequiredView(source, R.id.apart, "field 'apart'");
    target.apart = finder.<TextView>castView(view, R.id.apart, "field 'apart'");
    view = finder.findRequiredView(source, R.id.oneroom_open, "field 'oneroom_open'");
    target.oneroom_open = finder.<TextView>castView(view, R.id.oneroom_open, "field 'oneroom_open'");
    view = finder.findRequiredView(source, R.id.oneroom_sep, "field 'oneroom_sep'");
    target.oneroom_sep = finder.<TextView>castView(view, R.id.oneroom_sep, "field 'oneroom_sep'");
    view = finder.findRequiredView(source, R.id.oneroom_multi, "field 'oneroom_multi'");
    target.oneroom_multi = finder.<TextView>castView(view, R.id.oneroom_multi, "field 'oneroom_multi'");
    view = finder.findRequiredView(source, R.id.tworoom, "field 'tworoom'");
    target.tworoom = finder.<TextView>castView(view, R.id.tworoom, "field 'tworoom'");
    view = finder.findRequiredView(source, R.id.threeroom, "field 'threeroom'");
    target.threeroom = finder.<TextView>castView(view, R.id.threeroom, "field 'threeroom'");
    view = finder.findRequiredView(source, R.id.ico_direct, "field 'icoDriect'");
    target.icoDriect = finder.<TextView>castView(view, R.id.ico_direct, "field 'icoDriect'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder that also clears fields
   * added by a subclass holder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PremiumVipItemViewHolder> implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws here instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field set in bind so the holder no longer holds its views. A subclass of
     * InnerUnbinder can override it to clear further fields.
     */
    protected void unbind(T target) {
      target.spaceBottom = null;
      target.thumbnail = null;
      target.icRecent = null;
      target.icZzim = null;
      target.soldout = null;
      target.depositRent = null;
      target.addressFloor = null;
      target.description = null;
      target.icoJunse = null;
      target.multiplex = null;
      target.office = null;
      target.apart = null;
      target.oneroom_open = null;
      target.oneroom_sep = null;
      target.oneroom_multi = null;
      target.tworoom = null;
      target.threeroom = null;
      target.icoDriect = null;
    }
  }
}
