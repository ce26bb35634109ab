/*
 * Wires the menu row's two search buttons to the holder's single onSearchMapClick(View), which
 * tells them apart by the id of the view passed in. Each listener is a DebouncingOnClickListener,
 * so a quick double tap does not run the handler twice. The unbinder keeps both button views to
 * detach their listeners later; unlike the other binders it sets no field on the holder.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2MenuHolder$$ViewBinder<T extends MainTab2Fragment.MainTab2MenuHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookup throws with the quoted method name if the row lacks this button.
    view = finder.findRequiredView(source, R.id.btn_main_tab2_search_map, "method 'onSearchMapClick'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; passing it on lets onSearchMapClick switch on its id.
        target.onSearchMapClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_main_tab2_search_subway, "method 'onSearchMapClick'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the map button; the subway case is picked inside it by id.
        target.onSearchMapClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab2Fragment.MainTab2MenuHolder> implements Unbinder {
    private T target;

    View view1;

    View view2;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only listeners are cleared, since this holder has no bound fields.
     */
    protected void unbind(T target) {
      view1.setOnClickListener(null);
      view2.setOnClickListener(null);
    }
  }
}
