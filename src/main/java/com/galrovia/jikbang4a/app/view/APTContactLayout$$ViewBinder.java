/*
 * Connects an APTContactLayout's annotated fields to views found by id under a source and sends
 * clicks on the contact view to its handler. bind looks up each required view, casts it into the
 * target field and keeps the contact view so the unbinder can later detach its click listener. The
 * unbinder returned by bind undoes this by clearing each field, and it may run only once.
 */
package com.galrovia.jikbang4a.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTContactLayout$$ViewBinder<T extends APTContactLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.contact, "field 'contactButton' and method 'onContactButtonClick'");
    target.contactButton = finder.castView(view, R.id.contact, "field 'contactButton'");
    unbinder.contactView = view;
    // The debouncing listener ignores further clicks until its reset is posted back to the main
    // thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContactButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.dim_layout, "field 'dimLayout'");
    target.dimLayout = finder.castView(view, R.id.dim_layout, "field 'dimLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears fields of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTContactLayout> implements Unbinder {
    private T target;

    View contactView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      contactView.setOnClickListener(null);
      target.contactButton = null;
      target.nameText = null;
      target.phoneText = null;
      target.dimLayout = null;
    }
  }
}
