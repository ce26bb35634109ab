/*
 * Fills a news holder's container and progressBar fields from its view tree and returns an
 * unbinder that clears them. The unbinder works once: target is nulled after the first unbind(),
 * so a second call throws IllegalStateException.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTabNewsHolder$$ViewBinder<T extends MainTab1Fragment.MainTabNewsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and castView converts the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab1Fragment.MainTabNewsHolder> implements Unbinder {
    private T target;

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
     * Subclasses override this hook to clear their own fields, and the public unbind() runs it at
     * most once.
     */
    protected void unbind(T target) {
      target.container = null;
      target.progressBar = null;
    }
  }
}
