/*
 * An ImageView that sizes itself to its drawable's aspect ratio. It fills the available width, or
 * the available height when the image is relatively taller than the space.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
  public AspectRatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    try {
      Drawable drawable = getDrawable();
      // With no drawable, the view takes up no space.
      if (drawable == null) {
        setMeasuredDimension(0, 0);
      } else {
        // 이미지의 원본 사이즈
        float imageSideRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        // Example: a 400x200 image (ratio 2.0) in a 600x600 spec gives a view ratio of 1.0, so it
        // measures 600 wide and 300 high. A 200x400 image (ratio 0.5) takes a height of 600 and a
        // width of 300. An unspecified height mode always fits to the width.
        float viewSideRatio = (float) View.MeasureSpec.getSize(widthMeasureSpec) / View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
            || imageSideRatio >= viewSideRatio) {
          // 화면에 가득 차게될 조건
          int width = View.MeasureSpec.getSize(widthMeasureSpec);
          int height = (int) (width / imageSideRatio);
          setMeasuredDimension(width, height);
        } else {
          // 높이를 기준으로 가득 채운다.
          int height = View.MeasureSpec.getSize(heightMeasureSpec);
          int width = (int) (imageSideRatio * height);
          setMeasuredDimension(width, height);
        }
      }
    } catch (Exception e) {
      // Any exception in the ratio math falls back to ImageView's normal measuring.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
