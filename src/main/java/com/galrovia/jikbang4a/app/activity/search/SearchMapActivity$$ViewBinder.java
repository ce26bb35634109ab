/*
 * Connects SearchMapActivity's layout to its fields and click handlers. bind looks up each
 * required view by id, assigns the two annotated fields and wires two buttons to handler methods.
 * InnerUnbinder keeps the button views so unbind can clear the fields and detach the listeners.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class SearchMapActivity$$ViewBinder<T extends SearchMapActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent bind builds the unbinder through createUnbinder, which this class overrides to
    // return InnerUnbinder, so the cast holds. The parent bindings run before these.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.txt_listsize, "field 'txt_listsize'");
    target.txt_listsize = finder.castView(view, R.id.txt_listsize, "field 'txt_listsize'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onLocationButtonClick'");
    // The view is kept on the unbinder so that unbind can remove this listener later.
    unbinder.locationButtonView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so the region
    // search screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLocationButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_list, "method 'onListButtonClick'");
    unbinder.listButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onListButtonClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the clicked views and their targets so that unbinding can undo exactly what bind set up.
   */
  protected static class InnerUnbinder<T extends SearchMapActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View locationButtonView;

    View listButtonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent fields are cleared first, then this class's fields. The listeners are detached so
      // the button views stop referencing the activity.
      super.unbind(target);
      target.txt_listsize = null;
      target.progressBar = null;

      locationButtonView.setOnClickListener(null);
      listButtonView.setOnClickListener(null);
    }
  }
}
