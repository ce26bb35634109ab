/*
 * Connects each view field of an ItemViewHolder to its view in a layout, and later clears those
 * fields. bind looks up every id in source through the Finder, casts each view to its field's type
 * and stores it on the target. It then returns an InnerUnbinder that holds the target. Calling
 * unbind on that object sets every field back to null and drops its reference, so the bindings can
 * be cleared only once.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets one binder serve ItemViewHolder subclasses; all eighteen fields it fills
 * are declared on ItemViewHolder.
 */
public class ItemViewHolder$$ViewBinder<T extends ItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and through an overridable factory, so a subclass
    // binder can return its own InnerUnbinder that also clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required: an id missing from source fails the bind, and the description
    // string names the field in that failure. castView then converts the view to the field's
    // declared type, such as SimpleDraweeView for img.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.ico_eye, "field 'ico_eye'");
    target.ico_eye = finder.castView(view, R.id.ico_eye, "field 'ico_eye'");
    view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'txt_subtitle'");
    target.txt_subtitle = finder.castView(view, R.id.txt_subtitle, "field 'txt_subtitle'");
    view = finder.findRequiredView(source, R.id.ico_junse, "field 'ico_junse'");
    target.ico_junse = finder.castView(view, R.id.ico_junse, "field 'ico_junse'");
    view = finder.findRequiredView(source, R.id.ico_zzim, "field 'ico_zzim'");
    target.ico_zzim = finder.castView(view, R.id.ico_zzim, "field 'ico_zzim'");
    view = finder.findRequiredView(source, R.id.ico_direct, "field 'ico_direct'");
    target.ico_direct = finder.castView(view, R.id.ico_direct, "field 'ico_direct'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.soldout, "field 'soldout'");
    target.soldout = finder.castView(view, R.id.soldout, "field 'soldout'");
    view = finder.findRequiredView(source, R.id.seperator, "field 'seperator'");
    // No cast is needed here because seperator is declared as a plain View.
    target.seperator = view;
    view = finder.findRequiredView(source, R.id.multiplex, "field 'multiplex'");
    target.multiplex = finder.castView(view, R.id.multiplex, "field 'multiplex'");
    view = finder.findRequiredView(source, R.id.office, "field 'office'");
    target.office = finder.castView(view, R.id.office, "field 'office'");
    view = finder.findRequiredView(source, R.id.apart, "field 'apart'");
    target.apart = finder.castView(view, R.id.apart, "field 'apart'");
    view = finder.findRequiredView(source, R.id.oneroom_open, "field 'oneroom_open'");
    target.oneroom_open = finder.castView(view, R.id.oneroom_open, "field 'oneroom_open'");
    view = finder.findRequiredView(source, R.id.oneroom_multi, "field 'oneroom_multi'");
    target.oneroom_multi = finder.castView(view, R.id.oneroom_multi, "field 'oneroom_multi'");
    view = finder.findRequiredView(source, R.id.oneroom_sep, "field 'oneroom_sep'");
    target.oneroom_sep = finder.castView(view, R.id.oneroom_sep, "field 'oneroom_sep'");
    view = finder.findRequiredView(source, R.id.tworoom, "field 'tworoom'");
    target.tworoom = finder.castView(view, R.id.tworoom, "field 'tworoom'");
    view = finder.findRequiredView(source, R.id.threeroom, "field 'threeroom'");
    target.threeroom = finder.castView(view, R.id.threeroom, "field 'threeroom'");
    return unbinder;
  }

  /**
   * Subclass hook; the default ties the unbinder to the target that bind just filled.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ItemViewHolder> implements Unbinder {
    /**
     * Becomes null once unbind has run, and that null is what marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fields that bind set, in the same order; an override that skips super leaves
     * these fields holding their views.
     */
    protected void unbind(T target) {
      target.img = null;
      target.txt_title = null;
      target.ico_eye = null;
      target.txt_subtitle = null;
      target.ico_junse = null;
      target.ico_zzim = null;
      target.ico_direct = null;
      target.txt_content = null;
      target.soldout = null;
      target.seperator = null;
      target.multiplex = null;
      target.office = null;
      target.apart = null;
      target.oneroom_open = null;
      target.oneroom_multi = null;
      target.oneroom_sep = null;
      target.tworoom = null;
      target.threeroom = null;
    }
  }
}
