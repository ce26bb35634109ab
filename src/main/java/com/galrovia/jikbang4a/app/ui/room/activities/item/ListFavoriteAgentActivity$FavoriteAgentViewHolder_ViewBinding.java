/*
 * Wires a FavoriteAgentViewHolder to the views of one inflated list row and later removes that
 * wiring. The constructor fills eleven holder fields from the row and attaches debouncing click
 * listeners to three of them, which forward to the holder's location, recommend and bookmark
 * handlers. unbind reverses this by nulling every field and detaching those listeners, and it can
 * run only once per binding.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ListFavoriteAgentActivity$FavoriteAgentViewHolder_ViewBinding implements Unbinder {
  private ListFavoriteAgentActivity.FavoriteAgentViewHolder target;

  /**
   * The three listener-carrying views are kept apart from the holder's fields, so unbind can still
   * detach their listeners after it has nulled the holder's references.
   */
  private View locationBtnView;

  private View recommendBtnView;

  private View bookmarkView;

  public ListFavoriteAgentActivity$FavoriteAgentViewHolder_ViewBinding(final ListFavoriteAgentActivity.FavoriteAgentViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.txt_ceo_name, "field 'nameTextView'", TextView.class);
    target.addrTextView = Utils.findRequiredViewAsType(source, R.id.txt_adress, "field 'addrTextView'", TextView.class);
    // Each required lookup fails when the row lacks the id, using the quoted text in its error
    // message; each button is looked up once, then cast and assigned, so the same view receives
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.location_btn, "field 'locationButtonView' and method 'onLocationButtonClick'");
    target.locationButtonView = Utils.castView(view, R.id.location_btn, "field 'locationButtonView'", TextView.class);
    locationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the location handler receives the clicked view; the other two handlers take no
        // arguments.
        target.onLocationButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_btn, "field 'recommendButtonView' and method 'onRecommandButtonClick'");
    target.recommendButtonView = Utils.castView(view, R.id.recommend_btn, "field 'recommendButtonView'", TextView.class);
    recommendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecommandButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bookmark, "field 'bookmarkButtonView' and method 'onBookmarkButtonClick'");
    target.bookmarkButtonView = Utils.castView(view, R.id.bookmark, "field 'bookmarkButtonView'", ImageView.class);
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookmarkButtonClick();
      }
    });
    target.invalidLayout = Utils.findRequiredViewAsType(source, R.id.invalid_layout, "field 'invalidLayout'", RelativeLayout.class);
    target.mInvalidTextView = Utils.findRequiredViewAsType(source, R.id.invalid_text_view, "field 'mInvalidTextView'", TextView.class);
    target.mBottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'mBottomLineView'");
  }

  @Override
  public void unbind() {
    ListFavoriteAgentActivity.FavoriteAgentViewHolder target = this.target;
    // target is copied to a local before the field is nulled, so a second call finds null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.imageView = null;
    target.titleTextView = null;
    target.nameTextView = null;
    target.addrTextView = null;
    target.locationButtonView = null;
    target.recommendButtonView = null;
    target.bookmarkButtonView = null;
    target.invalidLayout = null;
    target.mInvalidTextView = null;
    target.mBottomLineView = null;

    // The anonymous listeners capture the holder, so removing them drops the row views' references
    // to it.
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
    recommendBtnView.setOnClickListener(null);
    recommendBtnView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
  }
}
