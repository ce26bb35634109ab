/*
 * Butter Knife binder for AptDetailAreaInfoHolder. It adds six view lookups to the
 * DetailViewHolder binding and wires the "more" button to onClickMoreViews through a debouncing
 * listener. The unbinder keeps the button view so it can detach that listener when the holder is
 * released.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class AptDetailAreaInfoHolder$$ViewBinder<T extends AptDetailAreaInfoHolder> extends DetailViewHolder$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      // The cast holds only because createUnbinder below returns this class's InnerUnbinder, which
      // the parent bind uses to build the unbinder.
      InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
      View view;
      view = finder.findRequiredView(source, R.id.item_apt_detail_area_into_minPrice, "field 'minPrice'");
      target.minPrice = finder.castView(view, R.id.item_apt_detail_area_into_minPrice, "field 'minPrice'");
      view = finder.findRequiredView(source, R.id.item_apt_detail_area_into_minGrossArea, "field 'minGrossArea'");
      target.minGrossArea = finder.castView(view, R.id.item_apt_detail_area_into_minGrossArea, "field 'minGrossArea'");
      view = finder.findRequiredView(source, R.id.item_apt_detail_area_into_maxPrice, "field 'maxPrice'");
      target.maxPrice = finder.castView(view, R.id.item_apt_detail_area_into_maxPrice, "field 'maxPrice'");
      view = finder.findRequiredView(source, R.id.item_apt_detail_area_into_maxGrossArea, "field 'maxGrossArea'");
      target.maxGrossArea = finder.castView(view, R.id.item_apt_detail_area_into_maxGrossArea, "field 'maxGrossArea'");
      // The description covers both the field and the method, so a missing view reports both of
      // the bindings that depend on it.
      view = finder.findRequiredView(source, R.id.item_apt_detail_area_info_more_views, "field 'btnMore' and method 'onClickMoreViews'");
      target.btnMore = finder.castView(view, R.id.item_apt_detail_area_info_more_views, "field 'btnMore'");
      // Stored on the unbinder so unbind can clear the listener even after target.btnMore has been
      // nulled.
      unbinder.btnMoreView = view;
      // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
      // handled, so a fast double tap opens the floor-plan screen only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickMoreViews(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.item_apt_detail_area_info_type_households, "field 'tvTypeHouseholds'");
      target.tvTypeHouseholds = finder.castView(view, R.id.item_apt_detail_area_info_type_households, "field 'tvTypeHouseholds'");
      return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends AptDetailAreaInfoHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
        View btnMoreView;

      protected InnerUnbinder(T target) {
        super(target);
      }

      @Override protected void unbind(T target) {
        super.unbind(target);
        target.minPrice = null;
        target.minGrossArea = null;
        target.maxPrice = null;
        target.maxGrossArea = null;
        // The listener is cleared before the field is nulled, because the anonymous listener holds
        // a reference to the target.
        btnMoreView.setOnClickListener(null);
        target.btnMore = null;
        target.tvTypeHouseholds = null;
      }
    }
}
