/*
 * Displays a score as a horizontal row of five star images followed by the number to one decimal
 * place. The starting score and text color come from XML attributes; setPoint stores a new score
 * and rebuilds both children from scratch, so the view is always a fresh star row plus text.
 */
package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Logger;

public class StarRatingView extends LinearLayout {

    private float point;
    private int pointTextColor;

    public StarRatingView(Context context) {
        // The two-argument constructor already reads the attributes and builds the row; the score
        // is then reset to 0 and the row is rebuilt, replacing the first build.
        this(context, null);

        point = 0.0f;
        initViews();
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.StarRatingView, 0, 0);
        // Index 0 of the styleable holds the score and index 1 the text color, with a color
        // resource as its fallback.
        point = styledAttrs.getFloat(0, 0.0f);
        pointTextColor = styledAttrs.getColor(1, ContextCompat.getColor(getContext(), R.color.apt_list_content));
        styledAttrs.recycle();

        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);

        refreshView(point);
    }

    private void refreshView(float point) {
        // Clearing first keeps repeated refreshes from stacking extra rows.
        removeAllViews();

        LayoutParams lpStar = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpStar.gravity = Gravity.CENTER_VERTICAL;
        addView(starViews(point), lpStar);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 0, 0, 0);
        addView(pointTextView(point), lp);
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
        refreshView(point);
    }

    private View pointTextView(float point) {
        TextView tv = new TextView(getContext());
        // One decimal place: a score of 4 displays as "4.0".
        tv.setText(String.format("%.1f", point));
        tv.setPadding(6, 0, 0, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_msmall));
        tv.setTextColor(pointTextColor);

        return tv;
    }

    private View starViews(float point) {
        Logger.d("starview", "point : " + point);
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < 5; i++) {
            String type = "off";
            // The value left for star i picks its image: for 3.5, stars 0 to 2 are on (1.0 or more
            // left), star 3 is half (0.5 left), and star 4 is off (below 0).
            float value = point - i;
            if (value >= 0.8) type = "on";
            if (value >= 0.3 && value < 0.8) type = "half";

            View star = star(type);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every star except the last gets a 2 px right gap.
            if (i != 4) {
                lp.setMargins(0, 0, 2, 0);
            }
            row.addView(star, lp);
        }

        return row;
    }

    private View star(String type) {
        ImageView iv = new ImageView(getContext());
        // Looks up a drawable named list_star_on, list_star_half or list_star_off by name at run
        // time.
        int drawableId = getResources().getIdentifier("list_star_" + type, "drawable", getContext().getPackageName());
        iv.setImageResource(drawableId);

        return iv;
    }

}
