/*
 * Wires a MainBannerHolder to its layout: the constructor finds the view with id banner under the
 * given root and stores it in bannerViewPager, and unbind clears that field again.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.views.MainBannerViewPager;

public class MainTab1Fragment$MainBannerHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainBannerHolder target;

  public MainTab1Fragment$MainBannerHolder_ViewBinding(MainTab1Fragment.MainBannerHolder target,
      View source) {
    this.target = target;

    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerViewPager'", MainBannerViewPager.class);
  }

  @Override
  public void unbind() {
    MainTab1Fragment.MainBannerHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerViewPager = null;
  }
}
