/*
 * Binds six AnsimDialog views by resource id: the close and title images, two buttons and the main
 * and sub texts. It then returns an unbinder that clears the same six fields. Every lookup is
 * required, so a layout missing any of these ids fails during bind rather than at first use.
 */
package com.galrovia.jikbang4a.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class AnsimDialog$$ViewBinder<T extends AnsimDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, holding the same target that the assignments
    // below fill in.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.close, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImageVIew'");
    target.titleImageVIew = finder.castView(view, R.id.title_image, "field 'titleImageVIew'");
    view = finder.findRequiredView(source, R.id.button1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.button1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.button2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.main_text, "field 'mainTextView'");
    target.mainTextView = finder.castView(view, R.id.main_text, "field 'mainTextView'");
    view = finder.findRequiredView(source, R.id.sub_text, "field 'subTextView'");
    target.subTextView = finder.castView(view, R.id.sub_text, "field 'subTextView'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AnsimDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A cleared binding cannot be cleared again; the null check turns a repeat call into
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind() assigned, so the dialog keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.closeButton = null;
      target.titleImageVIew = null;
      target.btn1 = null;
      target.btn2 = null;
      target.mainTextView = null;
      target.subTextView = null;
    }
  }
}
