/*
 * Connects the icon, title and event icon fields of a SectionHeaderViewHolder to their views, and
 * releases them again. bind looks up each required id through the Finder, casts it to the field
 * type and returns the unbinder. unbind clears the same three fields once, and a second call
 * throws.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class SectionHeaderViewHolder$$ViewBinder<T extends SectionHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Returned only after all three lookups succeed; the description strings name the field in the
    // Finder's error.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_section_header_icon, "field 'mIconImageView'");
    target.mIconImageView = finder.<ImageView>castView(view, R.id.item_section_header_icon, "field 'mIconImageView'");
    view = finder.findRequiredView(source, R.id.item_section_header_text, "field 'mTitleTextView'");
    target.mTitleTextView = finder.<TextView>castView(view, R.id.item_section_header_text, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.item_section_header_question_icon, "field 'mEventIconImageView'");
    target.mEventIconImageView = finder.<ImageView>castView(view, R.id.item_section_header_question_icon, "field 'mEventIconImageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SectionHeaderViewHolder> implements Unbinder {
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
     * Must list the same fields as bind; a subclass unbinder can override it to clear more.
     */
    protected void unbind(T target) {
      target.mIconImageView = null;
      target.mTitleTextView = null;
      target.mEventIconImageView = null;
    }
  }
}
