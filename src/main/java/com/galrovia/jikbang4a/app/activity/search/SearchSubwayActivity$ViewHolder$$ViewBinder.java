/*
 * Binds one subway list row's views into a SearchSubwayActivity.ViewHolder: the txt_subway view
 * goes into text, icon_subway into icon, and no_service is stored without a cast. The returned
 * unbinder holds the holder until unbind, which nulls all three fields.
 */
package com.galrovia.jikbang4a.app.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class SearchSubwayActivity$ViewHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.search.SearchSubwayActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_subway, "field 'text'");
    target.text = finder.castView(view, R.id.txt_subway, "field 'text'");
    view = finder.findRequiredView(source, R.id.icon_subway, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon_subway, "field 'icon'");
    // no_service is assigned as a plain View with no castView, matching the holder field's View
    // type.
    view = finder.findRequiredView(source, R.id.no_service, "field 'no_service'");
    target.no_service = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.search.SearchSubwayActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null once the fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.text = null;
      target.icon = null;
      target.no_service = null;
    }
  }
}
