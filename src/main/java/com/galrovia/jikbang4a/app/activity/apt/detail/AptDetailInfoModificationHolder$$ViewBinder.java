/*
 * Wires the holder's fields to views in its item layout and clears them again. bind first lets the
 * parent binder handle inherited fields and supply the unbinder. It then looks up each required
 * view by resource id, casts it into the matching field on target, and attaches a debounced click
 * handler to the office-call view. unbind reverses this: it runs the parent's unbind, nulls every
 * field set here and removes the click listener. The holder's view fields are therefore only
 * usable between bind and unbind.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import com.galrovia.jikbang4a.R;

public class AptDetailInfoModificationHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailInfoModificationHolder> extends com.galrovia.jikbang4a.app.activity.apt.detail.DetailViewHolder$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // The cast expects the parent's bind to return the unbinder built by createUnbinder below,
    // which is this class's InnerUnbinder. Only that subclass has the officeTelCallView slot used
    // later in this method.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws instead of returning null when source has no view with this id. The
    // quoted description names the field in that error, so a layout missing any of these ids fails
    // at bind time rather than on a later setText.
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_office_tel, "field 'officeTel'");
    target.officeTel = finder.castView(view, R.id.item_apt_detail_info_modification_office_tel, "field 'officeTel'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_households, "field 'households'");
    target.households = finder.castView(view, R.id.item_apt_detail_info_modification_households, "field 'households'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_units, "field 'units'");
    target.units = finder.castView(view, R.id.item_apt_detail_info_modification_units, "field 'units'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_build_date, "field 'buildDate'");
    target.buildDate = finder.castView(view, R.id.item_apt_detail_info_modification_build_date, "field 'buildDate'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_construction, "field 'construction'");
    target.construction = finder.castView(view, R.id.item_apt_detail_info_modification_construction, "field 'construction'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_parking, "field 'parking'");
    target.parking = finder.castView(view, R.id.item_apt_detail_info_modification_parking, "field 'parking'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_parking_per_household, "field 'parkingPerHousehold'");
    target.parkingPerHousehold = finder.castView(view, R.id.item_apt_detail_info_modification_parking_per_household, "field 'parkingPerHousehold'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_heating_type, "field 'heatingType'");
    target.heatingType = finder.castView(view, R.id.item_apt_detail_info_modification_heating_type, "field 'heatingType'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_heating_fuel, "field 'heatingFuel'");
    target.heatingFuel = finder.castView(view, R.id.item_apt_detail_info_modification_heating_fuel, "field 'heatingFuel'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_floor_area_ratio, "field 'floorAreaRatio'");
    target.floorAreaRatio = finder.castView(view, R.id.item_apt_detail_info_modification_floor_area_ratio, "field 'floorAreaRatio'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_building_to_land_ratio, "field 'buildingToLandRatio'");
    target.buildingToLandRatio = finder.castView(view, R.id.item_apt_detail_info_modification_building_to_land_ratio, "field 'buildingToLandRatio'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_max_floor, "field 'maxFloor'");
    target.maxFloor = finder.castView(view, R.id.item_apt_detail_info_modification_max_floor, "field 'maxFloor'");
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_min_floor, "field 'minFloor'");
    target.minFloor = finder.castView(view, R.id.item_apt_detail_info_modification_min_floor, "field 'minFloor'");
    // This view is stored as a plain View with no cast. It goes into both the target and the
    // unbinder, so unbind can still reach it to detach the listener.
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_office_tel_call, "field 'officeTelView' and method 'onClickOfficeTellCall'");
    target.officeTelView = view;
    unbinder.officeTelCallView = view;
    // The debouncing listener collapses quick repeated taps into one call to the target's handler.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickOfficeTellCall(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_apt_detail_info_modification_call_icon, "field 'officeTelImage'");
    target.officeTelImage = finder.castView(view, R.id.item_apt_detail_info_modification_call_icon, "field 'officeTelImage'");
    return unbinder;
  }

  /**
   * Overridden so the parent receives the subclass unbinder that bind casts to.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(
    T target
  ) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Adds the one extra reference this level needs, the clickable view, beyond whatever the parent
   * unbinder tracks.
   */
  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.detail.AptDetailInfoModificationHolder> extends com.galrovia.jikbang4a.app.activity.apt.detail.DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View officeTelCallView;

    protected InnerUnbinder(
      T target
    ) {
      super(target);
    }

    @Override protected void unbind(
      T target
    ) {
      // Parent fields are released first, then this level's fields.
      super.unbind(target);

      target.officeTel = null;
      target.households = null;
      target.units = null;
      target.buildDate = null;
      target.construction = null;
      target.parking = null;
      target.parkingPerHousehold = null;
      target.heatingType = null;
      target.heatingFuel = null;
      target.floorAreaRatio = null;
      target.buildingToLandRatio = null;
      target.maxFloor = null;
      target.minFloor = null;

      // Clearing the listener drops the anonymous class's hold on target. It has to go through the
      // unbinder's own reference, because target.officeTelView is nulled on the next line.
      officeTelCallView.setOnClickListener(null);
      target.officeTelView = null;
      target.officeTelImage = null;
    }
  }
}
