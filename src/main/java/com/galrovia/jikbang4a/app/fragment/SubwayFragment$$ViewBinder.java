/*
 * Wires SubwayFragment's layout to its fields: each view is looked up by id as required, cast to
 * the field's type and assigned, and the cancel view also gets a click listener that forwards to
 * the fragment's onClick. The returned unbinder reverses this once, clearing the listener and
 * nulling every bound field.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class SubwayFragment$$ViewBinder<T extends com.galrovia.jikbang4a.app.fragment.SubwayFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.edit_cancel, "field 'edit_cancel' and method 'onClick'");
    target.edit_cancel = view;
    // The cancel view is kept in the unbinder so its listener can still be removed after the
    // target's field has been nulled.
    unbinder.editCancelView = view;
    // Butterknife's debouncing listener filters out rapid repeated clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.items, "field 'items'");
    target.items = finder.castView(view, R.id.items, "field 'items'");
    view = finder.findRequiredView(source, R.id.txt_empty, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.txt_empty, "field 'emptyText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.fragment.SubwayFragment> implements Unbinder {
    private T target;

    View editCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: target is nulled at the end, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editSearch = null;
      // The listener is cleared on the stored view, which keeps no reference back to the fragment
      // once its fields are nulled.
      editCancelView.setOnClickListener(null);
      target.edit_cancel = null;
      target.items = null;
      target.emptyText = null;
    }
  }
}
