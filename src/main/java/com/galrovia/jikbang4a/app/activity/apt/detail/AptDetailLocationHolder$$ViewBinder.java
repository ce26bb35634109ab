/*
 * Wires the location row's views into an AptDetailLocationHolder and routes its clicks. bind first
 * lets the parent binder fill the shared fields. It then looks up each view by id, stores it on
 * the holder, and gives the map, road-view and more views a debounced listener that calls the
 * holder's handler. The returned unbinder keeps those three clicked views, so unbind can detach
 * their listeners before it clears every field that bind set.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AptDetailLocationHolder$$ViewBinder<T extends AptDetailLocationHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because super.bind builds its unbinder through createUnbinder, and this class
    // overrides that method to return its own InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails, reporting the quoted description, when the layout lacks the id, so
    // every id bound here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.item_apt_detail_location_address, "field 'address'");
    target.address = finder.<TextView>castView(view, R.id.item_apt_detail_location_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_location_map, "field 'map' and method 'onClickLocationViews'");
    target.map = finder.<RelativeLayout>castView(view, R.id.item_apt_detail_location_map, "field 'map'");
    unbinder.mapClickView = view;
    // The debounced listener drops clicks that repeat in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickLocationViews(view);
      }
    });
    view = finder.findRequiredView(source, R.id.item_apt_detail_location_map_image, "field 'mapImage'");
    target.mapImage = finder.<SimpleDraweeView>castView(view, R.id.item_apt_detail_location_map_image, "field 'mapImage'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_location_roadview, "field 'roadView' and method 'onClickLocationViews'");
    target.roadView = finder.<RelativeLayout>castView(view, R.id.item_apt_detail_location_roadview, "field 'roadView'");
    unbinder.roadViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickLocationViews(view);
      }
    });
    view = finder.findRequiredView(source, R.id.item_apt_detail_location_desc, "field 'desc'");
    target.desc = finder.<TextView>castView(view, R.id.item_apt_detail_location_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_location_desc_more_views, "field 'moreViews' and method 'onClickMoreViews'");
    // moreViews is stored as a plain View, but the listener below passes it to onClickMoreViews
    // cast to TextView, so the view behind this id has to be a TextView.
    target.moreViews = view;
    unbinder.moreViewsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickMoreViews(finder.<TextView>castParam(view, "doClick", 0, "onClickMoreViews", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the clickable views apart from the holder's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  protected static class InnerUnbinder<T extends AptDetailLocationHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View mapClickView;
    View roadViewClickView;
    View moreViewsClickView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base fields are released first, then each listener is removed before its field is cleared;
     * bind must have run first, since otherwise the stored click views are null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.address = null;

      mapClickView.setOnClickListener(null);
      target.map = null;

      target.mapImage = null;

      roadViewClickView.setOnClickListener(null);
      target.roadView = null;

      target.desc = null;

      moreViewsClickView.setOnClickListener(null);
      target.moreViews = null;

      target.space = null;
    }
  }
}
