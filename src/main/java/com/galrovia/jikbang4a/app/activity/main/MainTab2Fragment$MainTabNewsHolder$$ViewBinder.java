/*
 * Binds the news row's ten views to MainTabNewsHolder: two SimpleDraweeView images, five TextView
 * headlines, the network error view, the news content view and a progress bar. Every lookup is
 * required, so a layout lacking any of these ids fails at bind time with the field named in the
 * message rather than later with a null field. The unbinder nulls the same ten fields, and its
 * final unbind() works only once.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainTab2Fragment$MainTabNewsHolder$$ViewBinder<T extends MainTab2Fragment.MainTabNewsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.newsImage1, "field 'newsImage1'");
    // castView checks the view against SimpleDraweeView and throws with this message if the layout
    // uses a different widget.
    target.newsImage1 = (SimpleDraweeView) finder.castView(view, R.id.newsImage1, "field 'newsImage1'");
    view = finder.findRequiredView(source, R.id.newsImage2, "field 'newsImage2'");
    target.newsImage2 = (SimpleDraweeView) finder.castView(view, R.id.newsImage2, "field 'newsImage2'");
    view = finder.findRequiredView(source, R.id.newsText1, "field 'newsText1'");
    target.newsText1 = (TextView) finder.castView(view, R.id.newsText1, "field 'newsText1'");
    view = finder.findRequiredView(source, R.id.newsText2, "field 'newsText2'");
    target.newsText2 = (TextView) finder.castView(view, R.id.newsText2, "field 'newsText2'");
    view = finder.findRequiredView(source, R.id.newsText3, "field 'newsText3'");
    target.newsText3 = (TextView) finder.castView(view, R.id.newsText3, "field 'newsText3'");
    view = finder.findRequiredView(source, R.id.newsText4, "field 'newsText4'");
    target.newsText4 = (TextView) finder.castView(view, R.id.newsText4, "field 'newsText4'");
    view = finder.findRequiredView(source, R.id.newsText5, "field 'newsText5'");
    target.newsText5 = (TextView) finder.castView(view, R.id.newsText5, "field 'newsText5'");
    // networkErrorView and newsView stay plain Views; the holder only toggles their visibility.
    view = finder.findRequiredView(source, R.id.networkErrorView, "field 'networkErrorView'");
    target.networkErrorView = view;
    view = finder.findRequiredView(source, R.id.newsView, "field 'newsView'");
    target.newsView = view;
    // Searched only inside this row's view, so it does not clash with the item slots' progress
    // bars of the same id.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab2Fragment.MainTabNewsHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Reached only through unbind(), which drops target afterwards so the holder is no longer
     * reachable from this unbinder.
     */
    protected void unbind(T target) {
      target.newsImage1 = null;
      target.newsImage2 = null;
      target.newsText1 = null;
      target.newsText2 = null;
      target.newsText3 = null;
      target.newsText4 = null;
      target.newsText5 = null;
      target.networkErrorView = null;
      target.newsView = null;
      target.progress = null;
    }
  }
}
