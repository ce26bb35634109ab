/*
 * Finds the image, title, empty placeholder and progress views inside one item slot and assigns
 * them to an ItemHolder, casting three of them to their widget types while empty stays a plain
 * View. The returned unbinder nulls all four fields once and throws if asked again. ItemHolder's
 * constructor binds through this, and its parent holder creates a new ItemHolder for each slot on
 * every bind(List), so these lookups rerun on each rebind of a section row.
 */
package com.galrovia.jikbang4a.app.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class MainTab2Fragment$MainTab2ItemsHolder$ItemHolder$$ViewBinder<T extends MainTab2Fragment.MainTab2ItemsHolder.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup throws with the quoted field name if the slot lacks this id; castView throws if
    // the view is not an ImageView.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = (TextView) finder.castView(view, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    // R.id.progress is searched only inside this slot's view, so it does not collide with the news
    // row's progress bar of the same id.
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainTab2Fragment.MainTab2ItemsHolder.ItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the holder's references are dropped; nothing is done to the views themselves.
     */
    protected void unbind(T target) {
      target.image = null;
      target.txt_title = null;
      target.empty = null;
      target.progress = null;
    }
  }
}
