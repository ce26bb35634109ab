/*
 * Puts the dialog's close TextView into its btn_close field and sends that view's clicks,
 * debounced, to the dialog's onClick. The returned unbinder later removes the listener and clears
 * the field, and it can be used only once.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTIntroDialog$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTIntroDialog> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the view lookup so it can keep the close view, whose listener
    // it has to remove on unbind.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.apt.APTIntroDialog> implements Unbinder {
    private T target;
    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.btn_close = null;
    }
  }
}
