/*
 * Binds the four section header views of a SectionHeaderViewHolder from a root view by id and
 * nulls them on unbind. Each lookup fails, naming the quoted field, when the id is missing or the
 * view has another type. unbind throws if it runs a second time, because the stored target is
 * cleared before the fields are nulled.
 */
package com.galrovia.jikbang4a.app.ui.common.views.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SectionHeaderViewHolder target;

  public SectionHeaderViewHolder_ViewBinding(SectionHeaderViewHolder target, View source) {
    this.target = target;

    target.mSectionHeaderRootView =
        Utils.findRequiredViewAsType(source, R.id.item_section_header_root_view, "field 'mSectionHeaderRootView'", ViewGroup.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.item_section_header_icon, "field 'mIconImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_section_header_text, "field 'mTitleTextView'", TextView.class);
    target.mEventIconImageView =
        Utils.findRequiredViewAsType(source, R.id.item_section_header_question_icon, "field 'mEventIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionHeaderRootView = null;
    target.mIconImageView = null;
    target.mTitleTextView = null;
    target.mEventIconImageView = null;
  }
}
