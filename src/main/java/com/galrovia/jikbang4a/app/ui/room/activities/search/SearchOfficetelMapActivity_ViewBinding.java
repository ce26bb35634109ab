/*
 * Connects SearchOfficetelMapActivity to its layout in the same way as the plain map screen, with
 * a few extra views. An officetel banner layer and the list button are both stored on activity
 * fields and made clickable, and a shadow view is stored as well. The base binding runs first,
 * then each required lookup in order, so a missing id halts binding at that point. Every listener
 * is debounced and forwards to an activity handler; the zoom pair shares one handler that receives
 * the clicked view.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class SearchOfficetelMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchOfficetelMapActivity target;

  private View officetelBannerLayer;

  private View listButton;

  private View myLocationButton;

  private View zoomInButton;

  private View zoomOutButton;

  private View searchLocationButton;

  public SearchOfficetelMapActivity_ViewBinding(final SearchOfficetelMapActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // This view is needed twice, as the layer_officetel field and as the banner's click source, so
    // one lookup serves both and the description names both uses.
    view = Utils.findRequiredView(source, R.id.layer_officetel, "field 'layer_officetel' and method 'onOfficetelBannerClick'");
    target.layer_officetel = view;
    officetelBannerLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOfficetelBannerClick();
      }
    });
    target.txt_listsize = Utils.findRequiredViewAsType(source, R.id.txt_listsize, "field 'txt_listsize'", TextView.class);
    // btn_list is likewise both assigned to the activity and wired to onListButtonClick.
    view = Utils.findRequiredView(source, R.id.btn_list, "field 'btn_list' and method 'onListButtonClick'");
    target.btn_list = view;
    listButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListButtonClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mSnackBar = Utils.findRequiredView(source, R.id.snack_bar, "field 'mSnackBar'");
    // Stored only as a field; it gets no listener.
    target.content_list_shadow = Utils.findRequiredView(source, R.id.content_list_shadow, "field 'content_list_shadow'");
    view = Utils.findRequiredView(source, R.id.my_location_btn, "method 'onMyLocationClick'");
    myLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "method 'onZoomControlClick'");
    zoomInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZoomControlClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'onZoomControlClick'");
    zoomOutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZoomControlClick(v);
      }
    });
    // Here the search button calls onLocationButtonClick with no argument, unlike the
    // onSearchLocationClick handler used on the plain map screen.
    view = Utils.findRequiredView(source, R.id.search_location_button, "method 'onLocationButtonClick'");
    searchLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationButtonClick();
      }
    });
  }
}
