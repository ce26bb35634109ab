/*
 * Binds each view field of PremiumListItemViewHolder by looking up its resource id in the given
 * source through a Finder and casting the result to the field's declared type. It then returns an
 * Unbinder that later sets those same fields back to null. The field list in bind and the one in
 * InnerUnbinder.unbind must stay in step, so a field added to one needs adding to the other. Each
 * unbinder can be used once.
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

public class PremiumListItemViewHolder$$ViewBinder<T extends PremiumListItemViewHolder> implements ViewBinder<T> {
  /**
   * Every field is looked up with findRequiredView, so a layout lacking any of these ids fails
   * during bind instead of leaving a null field; the quoted field name is the text used in that
   * failure. castView then converts to the field type, e.g. SimpleDraweeView for thumbnail. The
   * unbinder is created before any lookup.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // One local is reused for every lookup; each value is read only by the castView call right
    // after it.
    View view;
    view = finder.findRequiredView(source, R.id.item_premium_list_space_bottom, "field 'spaceBottom'");
    target.spaceBottom = finder.castView(view, R.id.item_premium_list_space_bottom, "field 'spaceBottom'");
    view = finder.findRequiredView(source, R.id.item_premium_list_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.item_premium_list_thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.item_premium_list_ic_recommend, "field 'icRecommend'");
    target.icRecommend = finder.castView(view, R.id.item_premium_list_ic_recommend, "field 'icRecommend'");
    view = finder.findRequiredView(source, R.id.item_premium_list_ic_recent, "field 'icRecent'");
    target.icRecent = finder.castView(view, R.id.item_premium_list_ic_recent, "field 'icRecent'");
    view = finder.findRequiredView(source, R.id.item_premium_list_ic_zzim, "field 'icZzim'");
    target.icZzim = finder.castView(view, R.id.item_premium_list_ic_zzim, "field 'icZzim'");
    view = finder.findRequiredView(source, R.id.item_premium_list_soldout, "field 'soldout'");
    target.soldout = finder.castView(view, R.id.item_premium_list_soldout, "field 'soldout'");
    view = finder.findRequiredView(source, R.id.item_premium_list_text_deposit_rent, "field 'depositRent'");
    target.depositRent = finder.castView(view, R.id.item_premium_list_text_deposit_rent, "field 'depositRent'");
    view = finder.findRequiredView(source, R.id.item_premium_list_text_address_floor, "field 'addressFloor'");
    target.addressFloor = finder.castView(view, R.id.item_premium_list_text_address_floor, "field 'addressFloor'");
    view = finder.findRequiredView(source, R.id.item_premium_list_text_description, "field 'description'");
    target.description = finder.castView(view, R.id.item_premium_list_text_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.ico_junse, "field 'icoJunse'");
    target.icoJunse = finder.castView(view, R.id.ico_junse, "field 'icoJunse'");
    view = finder.findRequiredView(source, R.id.multiplex, "field 'multiplex'");
    target.multiplex = finder.castView(view, R.id.multiplex, "field 'multiplex'");
    view = finder.findRequiredView(source, R.id.office, "field 'office'");
    target.office = finder.castView(view, R.id.office, "field 'office'");
    view = finder.findRequiredView(source, R.id.apart, "field 'apart'");
    target.apart = finder.castView(view, R.id.apart, "field 'apart'");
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
    // The id and the field name differ here (ico_direct and icoDriect), so renaming either side
    // means changing this pair.
    view = finder.findRequiredView(source, R.id.ico_direct, "field 'icoDriect'");
    target.icoDriect = finder.castView(view, R.id.ico_direct, "field 'icoDriect'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subtype, since bind always
   * obtains its unbinder through this call.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind runs, so only one unbind per bind succeeds.
   */
  protected static class InnerUnbinder<T extends PremiumListItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the single-use guard cannot be bypassed: a second call finds target null and throws
     * IllegalStateException, while the overridable unbind(T) does the actual clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing marks this unbinder as used and stops it from
      // keeping the holder reachable.
      target = null;
    }

    /**
     * Sets all nineteen fields that bind fills back to null; a subclass overriding this should
     * call it so that set stays complete.
     */
    protected void unbind(T target) {
      target.spaceBottom = null;
      target.thumbnail = null;
      target.icRecommend = null;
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
