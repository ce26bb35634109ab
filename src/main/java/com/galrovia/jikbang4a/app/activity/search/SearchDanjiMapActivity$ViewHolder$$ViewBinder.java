/*
 * Binds the bottom card's views into a SearchDanjiMapActivity.ViewHolder and sends taps on the
 * card to its onBottomImageClick. Most views are required and fail the bind when missing.
 * star_rating_view, btn_item_list and txt_transaction_count_layout are looked up as optional, so a
 * card layout without them leaves those fields null; ViewHolder.bind checks btn_item_list and
 * txt_transaction_count_layout for null before using them. The returned unbinder clears the fields
 * and the card's listener, and it can be used only once.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.view.StarRatingView;

public class SearchDanjiMapActivity$ViewHolder$$ViewBinder<T extends SearchDanjiMapActivity.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // There is no parent binder here, so the unbinder is created directly instead of through
    // super.bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.apt_image, "field 'apt_image'");
    target.apt_image = (ImageView) finder.castView(view, R.id.apt_image, "field 'apt_image'");
    view = finder.findRequiredView(source, R.id.zzim, "field 'zzimButton'");
    target.zzimButton = (ImageButton) finder.castView(view, R.id.zzim, "field 'zzimButton'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = (TextView) finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = (TextView) finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.txt_size, "field 'txt_size'");
    target.txt_size = (TextView) finder.castView(view, R.id.txt_size, "field 'txt_size'");
    view = finder.findRequiredView(source, R.id.txt_area_price, "field 'txt_area_price'");
    target.txt_area_price = (TextView) finder.castView(view, R.id.txt_area_price, "field 'txt_area_price'");
    view = finder.findRequiredView(source, R.id.txt_area_price_unit, "field 'txt_area_price_unit'");
    target.txt_area_price_unit = (TextView) finder.castView(view, R.id.txt_area_price_unit, "field 'txt_area_price_unit'");
    view = finder.findRequiredView(source, R.id.txt_price_changed, "field 'txt_price_changed'");
    target.txt_price_changed = (TextView) finder.castView(view, R.id.txt_price_changed, "field 'txt_price_changed'");
    view = finder.findRequiredView(source, R.id.txt_transaction_count, "field 'txt_transaction_count'");
    target.txt_transaction_count = (TextView) finder.castView(view, R.id.txt_transaction_count, "field 'txt_transaction_count'");
    view = finder.findRequiredView(source, R.id.item_progress, "field 'item_progress'");
    target.item_progress = (ProgressBar) finder.castView(view, R.id.item_progress, "field 'item_progress'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView' and method 'onBottomImageClick'");
    target.cardView = (CardView) finder.castView(view, R.id.card_view, "field 'cardView'");
    // Stored so unbind can remove the card's click listener.
    unbinder.view2131755478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onBottomImageClick takes no argument, so the clicked view p0 is not passed on.
        target.onBottomImageClick();
      }
    });
    // findOptionalView returns null when the layout lacks this id, and the field then stays null
    // instead of the bind failing.
    view = finder.findOptionalView(source, R.id.star_rating_view, null);
    target.star_rating_view = (StarRatingView) finder.castView(view, R.id.star_rating_view, "field 'star_rating_view'");
    view = finder.findOptionalView(source, R.id.btn_item_list, null);
    target.btn_item_list = (TextView) finder.castView(view, R.id.btn_item_list, "field 'btn_item_list'");
    view = finder.findOptionalView(source, R.id.txt_transaction_count_layout, null);
    target.txt_transaction_count_layout = (LinearLayout) finder.castView(view, R.id.txt_transaction_count_layout, "field 'txt_transaction_count_layout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchDanjiMapActivity.ViewHolder> implements Unbinder {
    private T target;

    View view2131755478;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so calling unbind a second time throws
     * IllegalStateException instead of clearing fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set and detaches the card's listener through the stored view.
     */
    protected void unbind(T target) {
      target.apt_image = null;
      target.zzimButton = null;
      target.txt_name = null;
      target.txt_content = null;
      target.txt_size = null;
      target.txt_area_price = null;
      target.txt_area_price_unit = null;
      target.txt_price_changed = null;
      target.txt_transaction_count = null;
      target.item_progress = null;
      view2131755478.setOnClickListener(null);
      target.cardView = null;
      target.star_rating_view = null;
      target.btn_item_list = null;
      target.txt_transaction_count_layout = null;
    }
  }
}
