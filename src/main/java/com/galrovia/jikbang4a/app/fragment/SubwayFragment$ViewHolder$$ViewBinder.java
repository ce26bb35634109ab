/*
 * Binds the three views of one subway list row to a SubwayFragment.ViewHolder: text, line-icon
 * container and no-service mask, each found by id as required and cast to its field type. No
 * listeners are set, so the unbinder holds only the target and nulls those three fields.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class SubwayFragment$ViewHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.fragment.SubwayFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_subway, "field 'text'");
    target.text = finder.castView(view, R.id.txt_subway, "field 'text'");
    view = finder.findRequiredView(source, R.id.icon_subway, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon_subway, "field 'icon'");
    view = finder.findRequiredView(source, R.id.no_service, "field 'noServiceMask'");
    target.noServiceMask = finder.castView(view, R.id.no_service, "field 'noServiceMask'");
    return unbinder;
  }

  /**
   * createUnbinder is a protected hook, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.fragment.SubwayFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already nulled and throws instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.text = null;
      target.icon = null;
      target.noServiceMask = null;
    }
  }
}
