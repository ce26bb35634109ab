package com.galrovia.jikbang4a.app.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.ViewIds;
import com.galrovia.jikbang4a.support.AppUtils;

public class BGWhiteToolbar extends Toolbar {
  
  public BGWhiteToolbar(Context context) {
    this(context, null);
  }
  
  public BGWhiteToolbar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public BGWhiteToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    // defStyleAttr is passed to the parent and used for the attribute lookup. The parent always
    // receives the dark action bar overlay applied as a theme over the context.
    super(new ContextThemeWrapper(context, android.R.style.ThemeOverlay_Material_Dark_ActionBar), attrs, defStyleAttr);
    int actionBarHeight = getActionBarSize(context);
    
    // Attribute index 1 is the border flag, defaulting to true, and index 0 is the colour string.
    TypedArray ta = context.obtainStyledAttributes(attrs, ViewIds.PrivacyCheckStyleable.ModalToolbar, defStyleAttr, 0);
    boolean drawBorder = ta.getBoolean(1, true);
    String borderColor = ta.getString(0);
    ta.recycle();
    
    setMinimumHeight(actionBarHeight);
    setBackgroundColor(ContextCompat.getColor(context, R.color.white1));
    setTitleTextColor(ContextCompat.getColor(context, R.color.black1));
    
    setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_actionbar_close_30x30_nor_black));
      
    // Without this, onDraw would not run and the border would never be painted.
    setWillNotDraw(false);
  
    initBorder(drawBorder, borderColor);
  }
  
  Paint borderPaint = null;
  
  /**
   * When drawBorder is false the paint stays null and onDraw skips the line. A later call with
   * true replaces the paint.
   */
  public void initBorder(boolean drawBorder, String borderColor) {
    if (drawBorder) {
      borderPaint = new Paint();
      // The attribute holds a hex colour without the leading '#'. A missing attribute falls back
      // to the built-in hex value.
      borderPaint.setColor(Color.parseColor("#" + (borderColor == null ? "e1e1e1" : borderColor)));
      int borderSize = AppUtils.dpToPx(1);
      borderPaint.setStrokeWidth(borderSize);
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (borderPaint != null) {
      int borderSize = AppUtils.dpToPx(1);
      // The line sits half a stroke above the bottom so the stroke stays inside the view. At 3x
      // density the 3 px stroke is centred at height minus 1, because 3 / 2 is 1 in integer math.
      canvas.drawLine(0, getMeasuredHeight() - borderSize / 2, getMeasuredWidth(), getMeasuredHeight() - borderSize / 2, borderPaint);
    }
  }
  
  private int getActionBarSize(Context context) {
    int[] abSzAttr = new int[]{android.R.attr.actionBarSize};
    TypedArray a = context.obtainStyledAttributes(abSzAttr);
    // Returns 0 when the theme defines no actionBarSize.
    int size = a.getDimensionPixelSize(0, 0);
    a.recycle();
    return size;
  }
}
