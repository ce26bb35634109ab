/*
 * Wires three search buttons of MainTab1Fragment.MainTab1MenuHolder to one handler,
 * onSearchMapClick. Each button gets its own debounced listener that passes on the tapped view, so
 * the handler can tell the buttons apart. No holder fields are set. The unbinder keeps the three
 * buttons in view1 to view3 only so it can remove their listeners, and it allows one unbind.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1MenuHolder$$ViewBinder<T extends MainTab1Fragment.MainTab1MenuHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names only the method, because this id fills no field.
    view = finder.findRequiredView(source, R.id.btn_main_tab1_search_map, "method 'onSearchMapClick'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. Example: a tap on btn_main_tab1_search_subway passes that button,
        // so the handler can check its id.
        target.onSearchMapClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_main_tab1_search_subway, "method 'onSearchMapClick'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchMapClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_main_tab1_search_officetel, "method 'onSearchMapClick'");
    unbinder.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchMapClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainTab1MenuHolder> implements Unbinder {
    private T target;
    View view1;
    View view2;
    View view3;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the references are dropped; clearing the references first
      // would leave the listeners, which hold target, attached to the buttons.
      view1.setOnClickListener(null);
      view2.setOnClickListener(null);
      view3.setOnClickListener(null);
      view1 = null;
      view2 = null;
      view3 = null;
    }
  }
}
