/*
 * Renders a section header from a Section: background colour, icon, HTML title with its colour,
 * and an optional event icon. bindSection applies each part in turn, and a null section leaves the
 * views unchanged. Empty URLs hide their icon, an empty title clears the text, and empty colours
 * keep the current colour. The question click listener is attached only while an event icon is
 * loaded, so setQuestionClickListener has to come before bindSection to take effect.
 */
package com.galrovia.jikbang4a.app.ui.common.views.holders;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.ui.common.views.holders.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class SectionHeaderViewHolder extends BaseViewHolder<SectionListItemResponse.Section> {

  @BindView(R.id.item_section_header_question_icon)
  ImageView mEventIconImageView;
  @BindView(R.id.item_section_header_icon)
  ImageView mIconImageView;
  @BindView(R.id.item_section_header_root_view)
  ViewGroup mSectionHeaderRootView;
  @BindView(R.id.item_section_header_text)
  TextView mTitleTextView;

  View.OnClickListener questionClickListener = null;

  public SectionHeaderViewHolder(Context context, int layoutId) {
    super(context, layoutId);
    // Makes the header fill the parent's width and wrap its content height, then requests a
    // redraw.
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    invalidate();
  }

  public SectionHeaderViewHolder(Context context, View v) {
    super(context, v);
  }

  public void bindSection(SectionListItemResponse.Section section) {
    if (null != section) {
      applyBgColor(section.getBgColor());
      loadIcon(section.getIcon());
      applyTitle(section.getTitle(), section.getTitleColor());
      loadEventIcon(section.getEventButtonIcon());
    }
  }

  /**
   * The same holder can be bound again, so each branch sets visibility explicitly rather than
   * relying on an earlier state.
   */
  private void loadIcon(String iconUrl) {
    if (TextUtils.isEmpty(iconUrl)) {
      mIconImageView.setVisibility(View.GONE);
    } else {
      // the plain default icon is swapped for the variant with a subtitle
      if ("http://static.example/v2/ic_ansim.png".contentEquals(iconUrl)) {
        iconUrl = "http://static.example/v2/app/ic_ansim_logo_subtitle.png";
      }
      // Shown again because a previous bind with an empty URL may have hidden it.
      mIconImageView.setVisibility(View.VISIBLE);
      Picasso.with(getContext())
          .load(iconUrl)
          .into(mIconImageView);
    }
  }

  private void loadEventIcon(String eventIconUrl) {
    if (TextUtils.isEmpty(eventIconUrl)) {
      mEventIconImageView.setVisibility(View.GONE);
    } else {
      Picasso.with(getContext())
          .load(eventIconUrl)
          .into(mEventIconImageView);
      mEventIconImageView.setVisibility(View.VISIBLE);
      // With no listener set, whatever listener an earlier bind attached stays in place.
      if (null != this.questionClickListener) {
        mEventIconImageView.setOnClickListener(this.questionClickListener);
      }
    }
  }

  private void applyTitle(String title, String titleColor) {

    // An empty title clears the text. An empty color leaves the current color as it is.
    if (!TextUtils.isEmpty(title)) {
      mTitleTextView.setText(Html.fromHtml(title));
    } else {
      mTitleTextView.setText("");
    }
    if (!TextUtils.isEmpty(titleColor)) {
      // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on a
      // string it cannot parse.
      mTitleTextView.setTextColor(Color.parseColor(titleColor));
    }
  }

  private void applyBgColor(String colorString) {
    if (!TextUtils.isEmpty(colorString)) {
      // An empty string leaves the current background. An unparseable colour throws, as with the
      // title colour.
      mSectionHeaderRootView.setBackgroundColor(Color.parseColor(colorString));
    }
  }

  /**
   * Takes effect only on the next bindSection that carries a non-empty event icon URL.
   */
  public void setQuestionClickListener(View.OnClickListener questionClickListener) {
    this.questionClickListener = questionClickListener;
  }
}
