/*
 * Binds the dialog's layout views to the package-visible fields of an AltatecDialog and later
 * clears them. bind looks up each required id in the source, casts the found view to the field's
 * type and assigns it to the target, then returns an InnerUnbinder that holds the same target.
 * Calling unbind on that object sets every one of those twelve fields back to null and drops the
 * target, so a second unbind call throws.
 */
package com.galrovia.jikbang4a.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

import me.grantland.widget.AutofitTextView;

public class AltatecDialog$$ViewBinder<T extends AltatecDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and returned at the end; it keeps the target so
    // unbind can later clear exactly the fields set here.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines follows one pattern: findRequiredView finds the id in source and uses the
    // quoted field name in its failure message, then castView converts the view to the field's
    // declared type before assignment.
    view = finder.findRequiredView(source, R.id.layout_message_text, "field 'layoutMessageText'");
    target.layoutMessageText = (LinearLayout) finder.castView(view, R.id.layout_message_text, "field 'layoutMessageText'");
    view = finder.findRequiredView(source, R.id.message_text, "field 'txtMessage'");
    target.txtMessage = (AutofitTextView) finder.castView(view, R.id.message_text, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.ansim_info, "field 'ansimInfo'");
    target.ansimInfo = (LinearLayout) finder.castView(view, R.id.ansim_info, "field 'ansimInfo'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'firstButtonLayout'");
    target.firstButtonLayout = (LinearLayout) finder.castView(view, R.id.layout1, "field 'firstButtonLayout'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'secondButtonLayout'");
    target.secondButtonLayout = (LinearLayout) finder.castView(view, R.id.layout2, "field 'secondButtonLayout'");
    view = finder.findRequiredView(source, R.id.layout3, "field 'thirdButtonLayout'");
    target.thirdButtonLayout = (LinearLayout) finder.castView(view, R.id.layout3, "field 'thirdButtonLayout'");
    view = finder.findRequiredView(source, R.id.layout4, "field 'fourthButtonLayout'");
    target.fourthButtonLayout = (LinearLayout) finder.castView(view, R.id.layout4, "field 'fourthButtonLayout'");
    view = finder.findRequiredView(source, R.id.layout1_txt, "field 'txt1'");
    target.txt1 = (AutofitTextView) finder.castView(view, R.id.layout1_txt, "field 'txt1'");
    view = finder.findRequiredView(source, R.id.layout2_txt, "field 'txt2'");
    target.txt2 = (AutofitTextView) finder.castView(view, R.id.layout2_txt, "field 'txt2'");
    view = finder.findRequiredView(source, R.id.layout3_txt, "field 'txt3'");
    target.txt3 = (AutofitTextView) finder.castView(view, R.id.layout3_txt, "field 'txt3'");
    view = finder.findRequiredView(source, R.id.layout4_txt, "field 'txt4'");
    target.txt4 = (AutofitTextView) finder.castView(view, R.id.layout4_txt, "field 'txt4'");
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerView'");
    target.bannerView = (ImageView) finder.castView(view, R.id.banner, "field 'bannerView'");
    // All twelve fields are assigned before the unbinder is handed back.
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AltatecDialog> implements Unbinder {
    /**
     * Non-null until unbind has run; null marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the already-cleared check and the dropping of the target always wrap the field
     * clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target here makes any later unbind call hit the exception above.
      target = null;
    }

    /**
     * Nulls the same twelve fields that bind assigned, leaving other state on the dialog
     * untouched.
     */
    protected void unbind(T target) {
      target.layoutMessageText = null;
      target.txtMessage = null;
      target.ansimInfo = null;
      target.firstButtonLayout = null;
      target.secondButtonLayout = null;
      target.thirdButtonLayout = null;
      target.fourthButtonLayout = null;
      target.txt1 = null;
      target.txt2 = null;
      target.txt3 = null;
      target.txt4 = null;
      target.bannerView = null;
    }
  }
}
