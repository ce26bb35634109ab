/*
 * Binds the row views of MainTab1ItemsHolder.ItemHolder: open_title and open_price are cast to
 * their field types, and open, close and empty are kept as plain Views. The unbinder mirrors bind
 * field for field, nulling all five, and rejects a second call.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTab1ItemsHolder$ItemHolder$$ViewBinder<T extends MainTab1Fragment.MainTab1ItemsHolder.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Here each field name matches its id, so the description string repeats the id's name.
    view = finder.findRequiredView(source, R.id.open_title, "field 'open_title'");
    target.open_title = finder.castView(view, R.id.open_title, "field 'open_title'");
    view = finder.findRequiredView(source, R.id.open_price, "field 'open_price'");
    target.open_price = finder.castView(view, R.id.open_price, "field 'open_price'");
    // No cast is used, so these three ids may point at any view type.
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = view;
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainTab1ItemsHolder.ItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a repeated call fails.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.open_title = null;
      target.open_price = null;
      target.open = null;
      target.close = null;
      target.empty = null;
    }
  }
}
