/*
 * Binds the eight views of one item row into the item holder's fields, and returns an unbinder
 * that clears them. Each lookup must find its id in the row layout or the bind fails; castView
 * then converts the found view to the field's declared type. The unbinder holds the holder until
 * its single permitted unbind call, after which the fields are null again.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class APTItemListFragment$ItemViewHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemListFragment.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.thumb_img, "field 'thumbImg'");
    target.thumbImg = finder.castView(view, R.id.thumb_img, "field 'thumbImg'");
    view = finder.findRequiredView(source, R.id.listitem_size_type, "field 'sizeTypeText'");
    target.sizeTypeText = finder.castView(view, R.id.listitem_size_type, "field 'sizeTypeText'");
    view = finder.findRequiredView(source, R.id.listitem_size, "field 'sizeText'");
    target.sizeText = finder.castView(view, R.id.listitem_size, "field 'sizeText'");
    view = finder.findRequiredView(source, R.id.room_info, "field 'roomInfoText'");
    target.roomInfoText = finder.castView(view, R.id.room_info, "field 'roomInfoText'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.listitem_size_unit, "field 'unitText'");
    target.unitText = finder.castView(view, R.id.listitem_size_unit, "field 'unitText'");
    // The info layout bound here is the view that the item holder later gives its click listener.
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTItemListFragment.ItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; throwing stops a second pass over fields that are
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field bound above is reset here, so the holder keeps no reference to the row's views
     * once unbound.
     */
    protected void unbind(T target) {
      target.thumbImg = null;
      target.sizeTypeText = null;
      target.sizeText = null;
      target.roomInfoText = null;
      target.container = null;
      target.unitText = null;
      target.infoLayout = null;
      target.cardView = null;
    }
  }
}
