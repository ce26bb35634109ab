/*
 * Connects SearchMapActivity to its layout. After the base binding runs, three views are assigned
 * to activity fields, and five buttons are looked up and given click listeners that call the
 * activity's handlers. The lookups run in order and each one is required, so a missing id stops
 * the constructor before the later views are bound. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class SearchMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; the listeners below call the constructor's final parameter rather
   * than this field.
   */
  private SearchMapActivity target;

  /**
   * References to the clickable views, held by the binding once their listeners are set.
   */
  private View myLocationButton;

  private View searchLocationButton;

  private View zoomInButton;

  private View zoomOutButton;

  private View listButton;

  public SearchMapActivity_ViewBinding(final SearchMapActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txt_listsize = Utils.findRequiredViewAsType(source, R.id.txt_listsize, "field 'txt_listsize'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mSnackBar = Utils.findRequiredView(source, R.id.snack_bar, "field 'mSnackBar'");
    // The quoted description names the handler and appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.my_location_btn, "method 'onMyLocationClick'");
    myLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLocationClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_location_button, "method 'onSearchLocationClick'");
    searchLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchLocationClick(v);
      }
    });
    // Both zoom buttons call onZoomControlClick, and only the passed view tells the two apart.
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
    view = Utils.findRequiredView(source, R.id.btn_list, "method 'onListButtonClick'");
    listButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onListButtonClick takes no argument, so the clicked view is not passed.
        target.onListButtonClick();
      }
    });
  }
}
