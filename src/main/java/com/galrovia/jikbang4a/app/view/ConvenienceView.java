/*
 * Builds a vertical, centered tile that stacks an icon, a small spacer and a one-line label, all
 * taken from two styled attributes, and then disables itself. The image and the label copy the
 * parent's drawable state, so changing the tile's enabled state changes the label color through
 * its color state list. getText returns the label text that was read at construction.
 */
package com.galrovia.jikbang4a.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;

public class ConvenienceView extends LinearLayout {
    private int mIconId;
    private CharSequence mText;

    public ConvenienceView(Context context) {
        this(context, null);
    }

    public ConvenienceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenienceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConvenienceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(attrs);
    }

    /**
     * Attribute index 1 holds the icon resource and index 0 holds the label. Without attributes
     * the icon id is 0 and the label is empty, so mText is never null.
     */
    private void initialize(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ConvenienceView, 0, 0);
            mIconId = typedArray.getResourceId(1, 0);
            mText = typedArray.getText(0);
            if (mText == null) {
                mText = "";
            }

            typedArray.recycle();
        } else {
            mIconId = 0;
            mText = "";
        }
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The tile starts disabled. Because the children duplicate parent state, enabling the tile
        // later is what switches the label to its enabled color.
        setEnabled(false);

        // icon
        ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iv.setPadding(Helper.pxFromDp(11), 0, Helper.pxFromDp(11), 0);
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(mIconId);
        iv.setDuplicateParentStateEnabled(true);

        // gap between icon and label
        Space space = new Space(getContext());
        int spaceHeight = Helper.pxFromDp(3);
        // If the dp conversion yields 0, the spacer falls back to a fixed 6 pixels instead of
        // collapsing.
        spaceHeight =spaceHeight == 0 ? 6:spaceHeight;
        space.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight));

        // label
        TextView tv = new TextFitTextView(getContext());
        int tvHeight = Helper.pxFromDp(18);
        // A zero label height would hide the text, so the label falls back to wrapping its
        // content.
        tvHeight =tvHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : tvHeight;
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tvHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_xsmall));
        tv.setText(mText);
        ColorStateList colorStateList;
        // The overload that takes a theme exists from API 23; earlier releases only offer the
        // one-argument form.
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            colorStateList = getResources().getColorStateList(R.color.apt_detail_convenience, null) ;
        } else {
            colorStateList = getResources().getColorStateList(R.color.apt_detail_convenience);
        }
        // This state list replaces the plain grey color set above, so the final label color
        // depends on the tile's state.
        tv.setTextColor(colorStateList);
        tv.setDuplicateParentStateEnabled(true);

        // The order of addView calls sets the vertical stacking: icon on top, then the spacer,
        // then the label.
        addView(iv);
        addView(space);
        addView(tv);
    }

    public CharSequence getText() {
        return mText;
    }
}
