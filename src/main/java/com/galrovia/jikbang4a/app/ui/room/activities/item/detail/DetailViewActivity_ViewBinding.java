/*
 * Fills DetailViewActivity's container, loading, frameLayout and placeHolder fields from source
 * after the base binding. Each is looked up by id and cast to its declared type, and a missing
 * view fails with the quoted field description.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;
import com.facebook.react.ReactRootView;

public class DetailViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailViewActivity target;

  public DetailViewActivity_ViewBinding(DetailViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ReactRootView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The placeHolder field is read from the nudge_placeholder id, not from an id of the same
    // name.
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.nudge_placeholder, "field 'placeHolder'", FrameLayout.class);
  }
}
