/*
 * Connects the subway search screen's layout to its activity. After the parent binder runs, it
 * looks up the station and radius text views and the confirm button, stores the two text views on
 * the activity, and routes each view's clicks to the matching activity handler. The three views
 * are also kept on the unbinder made by createUnbinder. Unbinding uses them to detach the click
 * listeners and clear the activity's fields, after the parent's own cleanup has run.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class MainSearchSubwayActivity$$ViewBinder<T extends MainSearchSubwayActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast needs the parent's bind to return the object built by createUnbinder below; any
    // other Unbinder type fails here with a ClassCastException.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws with this description when the layout has no such id, so a layout
    // without the station field cannot bind at all.
    view = finder.findRequiredView(source, R.id.select_subway, "field 'select_subway' and method 'onSelectSubwayClick'");
    target.select_subway = finder.castView(view, R.id.select_subway, "field 'select_subway'");
    unbinder.selectSubwayView = view;
    // A debounced listener ignores clicks that follow the first one before the main thread catches
    // up, so a quick double tap opens the station search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSubwayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.select_radius, "field 'select_radius' and method 'onSelectRadiusClick'");
    target.select_radius = finder.castView(view, R.id.select_radius, "field 'select_radius'");
    unbinder.selectRadiusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRadiusClick();
      }
    });
    // The confirm button has no field on the activity, so only its view is kept, and only for
    // removing its listener at unbind.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmButtonClick'");
    unbinder.confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainSearchSubwayActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View selectSubwayView;
    View selectRadiusView;
    View confirmButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent cleanup runs first; then each stored view loses its listener so a late click cannot
     * reach the released activity, and the two view fields are nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      selectSubwayView.setOnClickListener(null);
      target.select_subway = null;
      selectRadiusView.setOnClickListener(null);
      target.select_radius = null;
      confirmButtonView.setOnClickListener(null);
    }
  }
}
