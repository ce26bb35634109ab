/*
 * Binds the header holder's title TextView from a header row and returns an unbinder that clears
 * it exactly once.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class APTRecentListActivity$ListAdapter$HeaderViewHolder$$ViewBinder<T extends APTRecentListActivity.ListAdapter.HeaderViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts the found view to the field's declared TextView type and fails if the
    // layout holds a view of another class.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends APTRecentListActivity.ListAdapter.HeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call throws because target was set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
    }
  }
}
