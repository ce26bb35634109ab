/*
 * A header view that inflates a title row with an icon, a bold title and a progress bar, and fills
 * it from styled attributes. Callers can later change the icon and title or show and hide the
 * progress bar. The getters return stored fields, which the setters keep in step with the views.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;

public class MainTitleLayout extends FrameLayout {
    private ProgressBar progressBar;
    private int iconRes;
    private String title;
    private int titleColor;

    private ImageView iconImageView;
    private TextView titleTextView;

    public MainTitleLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public MainTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MainTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Index 1 is the icon resource (0 when absent), index 0 is the title, and index 2 is the
        // title color, read as an integer with black as the default.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MainTitleLayout, defStyle, 0);
        iconRes = a.getResourceId(1, 0);
        title = a.getString(0);
        titleColor = a.getInteger(2, Color.BLACK);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating without attaching and then calling addView keeps the row's layout parameters
        // resolved against this FrameLayout.
        final View v = inflater.inflate(R.layout.main_title_view, this, false);
        addView(v);

        iconImageView = v.findViewById(R.id.img_icon);
        titleTextView = v.findViewById(R.id.txt_title);
        progressBar = v.findViewById(R.id.progressbar);

        iconImageView.setImageResource(iconRes);
        titleTextView.setText(title);
        titleTextView.setTextColor(titleColor);
        // The title color is applied only here; no method changes it afterwards.
        titleTextView.setTypeface(null, Typeface.BOLD);
    }

    public int getIconResource() {
        return iconRes;
    }

    public void setIconResource(int res) {
        this.iconRes = res;
        iconImageView.setImageResource(this.iconRes);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    /**
     * The values are the View visibility constants, such as VISIBLE and GONE, passed through
     * unchanged.
     */
    public int getProgressBarVisibility() {
        return progressBar.getVisibility();
    }

    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }
}
