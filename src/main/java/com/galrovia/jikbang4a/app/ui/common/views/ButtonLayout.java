/*
 * A FrameLayout with rounded corners that can outline its children with a rounded border. onDraw
 * clips the layout's own drawing to a rounded rectangle, and drawChild paints the border over each
 * child after that child is drawn. The border flag and colour come from styled attributes or from
 * setHasBorder. initPaint builds the stroke paint from the fields, so it must run after they are
 * set.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.ViewIds;
import com.galrovia.jikbang4a.support.AppUtils;

public class ButtonLayout extends FrameLayout {
  
  public ButtonLayout(Context context) {
    super(context);
    initPaint();
  }
  
  private int cornerRadiusDp = 5;
  private int borderWidth = 4;
  private Paint borderPaint;
  private boolean hasBorder = false;
  /**
   * Field initialisers run after super returns, so getContext() is usable here. The two-argument
   * constructor then overwrites this value with the attribute.
   */
  private int borderColor = ContextCompat.getColor(getContext(), R.color.grey6);
  
  public ButtonLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  
    TypedArray a = getContext().obtainStyledAttributes(attrs, ViewIds.PrivacyCheckStyleable.ButtonLayout, 0, 0);
    hasBorder = a.getBoolean(1, false);
    borderColor = a.getInt(0, ContextCompat.getColor(getContext(), R.color.grey6));
    initPaint();
    a.recycle();
  }
  
  public void initPaint() {
    setWillNotDraw(false);
    // Below API 18 the view uses software rendering, because hardware-accelerated canvases there
    // do not support clipPath.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  
    borderPaint = new Paint();
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(borderWidth);
    borderPaint.setColor(borderColor);
    borderPaint.setAntiAlias(true);
    borderPaint.setDither(true);
  }
  
  public void setHasBorder(boolean hasBorder) {
    // Only sets the flag and does not invalidate, so the change shows on the next redraw.
    this.hasBorder = hasBorder;
  }
  
  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean d = super.drawChild(canvas, child, drawingTime);
    if (hasBorder) {
      // The rectangle is inset by half the 4 px stroke so the stroke stays within bounds. For a
      // 100x40 view it spans from (2,2) to (98,38).
      RectF rf = new RectF(borderWidth / 2, //left,
          borderWidth / 2, //top,
          getWidth() - borderWidth / 2, //right,
          getHeight() - borderWidth / 2 //bottom
      );
      canvas.drawRoundRect(rf, AppUtils.dpToPx(cornerRadiusDp), AppUtils.dpToPx(cornerRadiusDp), borderPaint);
    }
    return d;
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    // If clipping fails, the error is logged and drawing continues without the clip.
    if (cornerRadiusDp > 0) {
      try {
        RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
        Path path = new Path();
        path.addRoundRect(rectF, AppUtils.dpToPx(cornerRadiusDp), AppUtils.dpToPx(cornerRadiusDp), Path.Direction.CW);
        canvas.clipPath(path);
      } catch (Exception e) {
        AppUtils.logException(e);
      }
    }
    super.onDraw(canvas);
  }
}
