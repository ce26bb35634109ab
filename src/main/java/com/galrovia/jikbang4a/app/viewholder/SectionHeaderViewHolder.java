/*
 * Draws a section header from a Section model: background color, optional icon, HTML title with
 * optional color, and an optional event icon that can carry a click listener. onBindViews applies
 * these in that order when the section is non-null. Colors and the listener are only applied when
 * present, so a reused holder keeps the previous color or listener when a later section leaves
 * them empty.
 */
package com.galrovia.jikbang4a.app.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.viewholder.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class SectionHeaderViewHolder extends BaseViewHolder<SectionListItemResponse.Section> {

    @BindView(R.id.item_section_header_icon) ImageView mIconImageView;
    @BindView(R.id.item_section_header_text) TextView mTitleTextView;
    @BindView(R.id.item_section_header_question_icon) ImageView mEventIconImageView;

    /*
     * Listener
     */
    View.OnClickListener questionClickListener = null;

    /**
     * Only this constructor sets full-width, wrap-content LinearLayout params and invalidates; the
     * View-based one does neither.
     */
    public SectionHeaderViewHolder(Context context, int layout) {
        super(context, layout);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        invalidate();
    }

    public SectionHeaderViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void onBindViews(SectionListItemResponse.Section item) {
        // A null section leaves every view as it was.
        if(item != null) {
            onBindBackgroundColor(item.getBgColor());
            onBindIcon(item.getIcon());
            onBindTitle(item.getTitle(), item.getTitleColor());
            onBindEventButton(item.getEventButtonIcon());
        }
    }

    /**
     * Picasso loads the icon URL into the view; an empty or null icon hides the view with GONE
     * instead.
     */
    private void onBindIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            mIconImageView.setVisibility(View.GONE);
        } else {
            mIconImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(icon).into(mIconImageView);
        }
    }

    private void onBindEventButton(String icon) {
        if (TextUtils.isEmpty(icon)) {
            mEventIconImageView.setVisibility(View.GONE);
        } else {
            Picasso.with(getContext()).load(icon).into(mEventIconImageView);
            mEventIconImageView.setVisibility(View.VISIBLE);
            if(questionClickListener != null)
                mEventIconImageView.setOnClickListener(questionClickListener);
        }
    }

    private void onBindTitle(String title, String titleColor) {
        // An empty title clears the text. A non-empty title is parsed as HTML.
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(Html.fromHtml(title));
        } else {
            mTitleTextView.setText("");
        }
        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, e.g.
            // "red" works but "#12" does not.
            mTitleTextView.setTextColor(Color.parseColor(titleColor));
        }
    }

    private void onBindBackgroundColor(String bgColor) {
        if (!TextUtils.isEmpty(bgColor)) {
            getRootView().setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    /**
     * Store this before onBindViews; the event icon only picks up the listener when it is bound
     * with a non-empty icon.
     */
    public void setQuestionClickListener(View.OnClickListener questionClickListener) {
        this.questionClickListener = questionClickListener;
    }
}
