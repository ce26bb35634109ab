/*
 * Binds the map activity's views and click handlers, and returns an unbinder that later detaches
 * them. The base binder binds its own views first. bind then looks up each required view by id,
 * stores it on the target, and gives clickable views a debouncing listener that forwards to a
 * target method. References to the clickable views are kept on the unbinder so unbind can remove
 * their listeners.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.view.View;

import com.galrovia.jikbang4a.R;

// Generated code from Butter Knife. Do not modify!
public class SearchOfficetelMapActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.search.SearchOfficetelMapActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
    // The base result is cast to this class's unbinder so the three clickable views below can be
    // recorded on it.
    SearchOfficetelMapActivity$$ViewBinder.InnerUnbinder unbinder = (SearchOfficetelMapActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The description string names the field and method bound here, so a missing view can be
    // reported against them.
    view = finder.findRequiredView(source, R.id.layer_officetel, "field 'layer_officetel' and method 'onOfficetelBannerClick'");
    target.layer_officetel = view;
    unbinder.layerOfficetelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOfficetelBannerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_listsize, "field 'txt_listsize'");
    target.txt_listsize = finder.castView(view, R.id.txt_listsize, "field 'txt_listsize'");
    view = finder.findRequiredView(source, R.id.btn_list, "field 'btn_list' and method 'onListButtonClick'");
    target.btn_list = view;
    unbinder.btnListView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onListButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // btn_location only gets a click handler and has no field on the target, so the unbinder holds
    // the only reference to this view.
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onLocationButtonClick'");
    unbinder.btnLocationView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLocationButtonClick();
      }
    });
    return unbinder;
  }

  /**
   * Supplies the unbinder subclass whose extra view fields bind fills in.
   */
  @Override protected SearchOfficetelMapActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new SearchOfficetelMapActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  /** Simple help class to clean the view references. This code was 
  * injected by Butter Knife.
  */
  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.search.SearchOfficetelMapActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View layerOfficetelView;

    View btnListView;

    View btnLocationView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Listeners are removed through the views saved in bind, so unbind depends on bind having
     * stored all three. btn_location has no target field to null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      layerOfficetelView.setOnClickListener(null);
      target.layer_officetel = null;
      target.txt_listsize = null;
      btnListView.setOnClickListener(null);
      target.btn_list = null;
      target.progressBar = null;
      btnLocationView.setOnClickListener(null);
    }
  }
}
