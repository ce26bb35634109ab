/*
 * Looks up the drawer's views inside a root view by id and assigns them to the matching fields of
 * a DrawerAdapter, then nulls those same fields on unbind. The constructor does all the binding at
 * once. unbind may run only once: it clears the stored target first, so a second call finds null
 * and throws.
 */
package com.galrovia.jikbang4a.app.ui.common.views.drawer;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class DrawerAdapter_ViewBinding implements Unbinder {
  /**
   * Holds the adapter until unbind. Setting it to null there is what lets a repeated unbind be
   * detected.
   */
  private DrawerAdapter target;

  public DrawerAdapter_ViewBinding(DrawerAdapter target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. If the view is
    // absent or of another type, it fails and the message carries the quoted field name.
    target.drawerLayout =
        Utils.findRequiredViewAsType(source, R.id.activity_main_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView =
        Utils.findRequiredViewAsType(source, R.id.main_drawer_view, "field 'navigationView'", NavigationView.class);
    target.footerImage = Utils.findRequiredViewAsType(source, R.id.imgFooter, "field 'footerImage'", ImageView.class);
    target.privateInfoButton = Utils.findRequiredViewAsType(source, R.id.privateInfoButton, "field 'privateInfoButton'", TextView.class);
    target.locationServiceInfoButton = Utils.findRequiredViewAsType(source, R.id.locationServiceInfoButton, "field 'locationServiceInfoButton'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
    target.footerImage = null;
    target.privateInfoButton = null;
    target.locationServiceInfoButton = null;
  }
}
