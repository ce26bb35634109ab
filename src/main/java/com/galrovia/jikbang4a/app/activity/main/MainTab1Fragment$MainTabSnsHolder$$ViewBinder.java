/*
 * Wires the sns holder's btn click to its onClick(View), passing the tapped view, and returns a
 * one-shot unbinder that detaches the listener. No holder fields are set or cleared.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTabSnsHolder$$ViewBinder<T extends MainTab1Fragment.MainTabSnsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    // The unbinder keeps the view because unbinding must reach it to remove the listener.
    unbinder.view1 = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainTabSnsHolder> implements Unbinder {
    private T target;
    View view1;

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
     * Only the listener is removed, as bind assigns no fields on the target.
     */
    protected void unbind(T target) {
      view1.setOnClickListener(null);
      view1 = null;
    }
  }
}
