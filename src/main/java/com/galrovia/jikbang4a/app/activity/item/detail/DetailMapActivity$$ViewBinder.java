/*
 * Binds DetailMapActivity's pager, toggle button, route button and two text views from the source,
 * after the base binder has done its own bindings. The toggle and route buttons get debounced
 * click listeners that call the activity's onChangeClick and onRouteClick. Both buttons are also
 * kept on the unbinder, so unbind can detach their listeners before it nulls every field this
 * binder set.
 */
package com.galrovia.jikbang4a.app.activity.item.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.DaumMapViewPager;

public class DetailMapActivity$$ViewBinder<T extends DetailMapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast succeeds only if super.bind returns this class's InnerUnbinder. The base bindings
    // run first, so the subclass fields below are set after them.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // The description names both the field and the handler, so a missing view is reported under
    // both in findRequiredView's error.
    view = finder.findRequiredView(source, R.id.change_view, "field 'changeView' and method 'onChangeClick'");
    target.changeView = finder.castView(view, R.id.change_view, "field 'changeView'");
    // Kept so unbind can detach the listener attached just below.
    unbinder.viewChange = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChangeClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.route, "field 'routeView' and method 'onRouteClick'");
    target.routeView = finder.castView(view, R.id.route, "field 'routeView'");
    unbinder.viewRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRouteClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_context, "field 'contextTxt'");
    target.contextTxt = finder.castView(view, R.id.txt_context, "field 'contextTxt'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.txt_title, "field 'titleTxt'");

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailMapActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View viewChange;
    View viewRoute;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Assumes bind has run on this unbinder, since it dereferences viewChange and viewRoute. The
     * base unbind runs before the subclass fields are cleared.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.pager = null;
      viewChange.setOnClickListener(null);
      target.changeView = null;
      viewRoute.setOnClickListener(null);
      target.routeView = null;
      target.contextTxt = null;
      target.titleTxt = null;
    }
  }
}
