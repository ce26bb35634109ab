/*
 * Looks up the three text views of a trade row by id, assigns them to the holder's fields, and
 * returns an Unbinder that clears those fields again. findRequiredView fails when an id is missing
 * from the row layout, and unbind may run only once.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class RealTradeListHolder$$ViewBinder<T extends RealTradeListHolder> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups so that the returned unbinder holds this same target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.desc_text, "field 'descText'");
    target.descText = finder.castView(view, R.id.desc_text, "field 'descText'");
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RealTradeListHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.dateText = null;
      target.descText = null;
      target.priceText = null;
    }
  }
}
