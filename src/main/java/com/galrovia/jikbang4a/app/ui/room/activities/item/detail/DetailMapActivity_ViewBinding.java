/*
 * Binds DetailMapActivity's views after the base binding runs. Each required view is found by id
 * in source, cast to its field type and stored on the target, failing with the quoted description
 * when it is missing. The toggle and route views also get click listeners that call onChangeClick
 * and onRouteClick, and both views are kept in fields next to the target.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.galrovia.jikbang4a.app.ui.common.views.DaumMapViewPager;

public class DetailMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailMapActivity target;

  private View changeClickView;

  private View routeClickView;

  public DetailMapActivity_ViewBinding(final DetailMapActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", DaumMapViewPager.class);
    view = Utils.findRequiredView(source, R.id.change_view, "field 'changeView' and method 'onChangeClick'");
    target.changeView = Utils.castView(view, R.id.change_view, "field 'changeView'", ImageView.class);
    changeClickView = view;
    // Clicks that arrive before the listener re-enables itself on its next posted run are ignored,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.route, "field 'routeView' and method 'onRouteClick'");
    target.routeView = Utils.castView(view, R.id.route, "field 'routeView'", ImageView.class);
    routeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRouteClick(clicked);
      }
    });
    target.contextTxt = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'contextTxt'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTxt'", TextView.class);
  }
}
