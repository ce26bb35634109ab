/*
 * Custom view that paints its own layers in dispatchDraw from resource ids, sizes and positions
 * given through its setters, rather than through onDraw or child views. Up to three layers are
 * drawn in order: a frame with an inset inner frame, a main background topped by an image, and a
 * separately placed fake background with its image. Each pass decodes, scales, draws and recycles
 * the bitmaps and then calls invalidate, so the view keeps redrawing and setter changes appear on
 * the next pass. The constructor reads the pixel size of one named drawable into defaultWidth and
 * defaultHeight.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvivio.nfilter.AttributeNames;

public class NFilterToolTipView extends View {
    private Bitmap frameBitmap;
    private Bitmap innerFrameBitmap;
    private int fakeX;
    private int fakeY;

    private int resourceId;

    private int bgResourceId;
    private int bitmapWidth;
    private int bitmapHeight;

    private int fakeResourceId;

    private int fakeBgResourceId;

    private String label = null;

    private int resourceType = 0;

    private int fakeResourceType = 0;

    private int fakeBitmapWidth;

    private int fakeBitmapHeight;

    private int positionY;
    private int positionX;
    private int defaultWidth;
    private int defaultHeight;


    public NFilterToolTipView(Context context) {
        super(context);
        loadDefaultSize(context);
    }

    /**
     * Decodes the drawable only to read its pixel size and recycles it at once; construction
     * depends on that resource decoding to a bitmap.
     */
    private void loadDefaultSize(Context context) {
        String name = AttributeNames.xorDecode("");
        String defType = NFilterTO.xorDecode("");
        int resId = getResources().getIdentifier(name, defType,
                context.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        defaultWidth = bitmap.getWidth();
        defaultHeight = bitmap.getHeight();
        bitmap.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The frame fills bitmapWidth × bitmapHeight at (positionX, positionY), and the inner
        // frame is inset 10 px on each side.
        if (innerFrameBitmap != null) {
            int x1 = positionX;
            int y1 = positionY;
            int x2 = x1 + bitmapWidth;
            int y2 = y1 + bitmapHeight;
            canvas.drawBitmap(frameBitmap, null, new Rect(x1, y1, x2, y2), null);
            x1 = positionX + 10;
            y1 = positionY + 10;
            x2 = positionX + bitmapWidth - 10;
            y2 = positionY + bitmapHeight - 10;
            canvas.drawBitmap(innerFrameBitmap, null, new Rect(x1, y1, x2, y2), null);
        }
        // The main layer needs both ids positive. Its background is scaled to bitmapWidth ×
        // (bitmapHeight − 24), and its image to bitmapWidth × a quarter of bitmapHeight, drawn 5
        // px above positionY; with bitmapHeight 200, the background is 176 tall and the image 50.
        if (resourceId > 0 && bgResourceId > 0) {
            Bitmap png = BitmapFactory.decodeResource(getResources(), resourceId);
            Bitmap bg = BitmapFactory.decodeResource(getResources(), bgResourceId);
            int x1 = bitmapWidth;
            int y1 = bitmapHeight;
            int final_height = (int) (y1 * 0.25);
            // createScaledBitmap rejects sizes of 0 or less, so bitmapWidth must be positive and
            // bitmapHeight above 24 for this layer.
            Bitmap scaledBg = Bitmap.createScaledBitmap(bg, x1, y1 - 24, true);
            Bitmap scaledPng = Bitmap.createScaledBitmap(png, x1, final_height, true);
            x1 = positionX;
            y1 = positionY;
            int x2 = x1 + bitmapWidth;
            int y2 = y1 + bitmapHeight - 24;
            canvas.drawBitmap(scaledBg, null, new Rect(x1, y1, x2, y2), null);
            // Type 1 draws only the top 65% of the scaled image, truncated: 50 becomes 32. The
            // crop fits because the scaled image is exactly bitmapWidth wide.
            if (resourceType == 1) {
                int cropped_height = (int) (final_height * 0.65);
                Bitmap croppedPng = Bitmap.createBitmap(scaledPng, 0, 0, bitmapWidth, cropped_height, null, true);
                x1 = positionX;
                y1 = positionY - 5;
                x2 = x1 + bitmapWidth;
                y2 = y1 + cropped_height;
                canvas.drawBitmap(croppedPng, null, new Rect(x1, y1, x2, y2), null);
                croppedPng.recycle();
            } else {
                x1 = positionX;
                y1 = positionY - 5;
                x2 = x1 + bitmapWidth;
                y2 = y1 + final_height;
                canvas.drawBitmap(scaledPng, null, new Rect(x1, y1, x2, y2), null);
            }
            // All four bitmaps are recycled each pass, so nothing decoded here outlives the call.
            png.recycle();
            bg.recycle();
            scaledPng.recycle();
            scaledBg.recycle();
        }
        // Only fakeResourceId is tested here. The fake background is sized fakeBitmapWidth ×
        // fakeBitmapHeight at (fakeX, fakeY), but the image size still comes from bitmapWidth and
        // bitmapHeight, and the image sits at fakeY without the 5 px lift.
        if (fakeResourceId > 0) {
            Bitmap png = BitmapFactory.decodeResource(getResources(), fakeResourceId);
            Bitmap bg = BitmapFactory.decodeResource(getResources(), fakeBgResourceId);
            int x1 = bitmapWidth;
            int y1 = bitmapHeight;
            int final_height = (int) (y1 * 0.25);
            Bitmap scaledBg = Bitmap.createScaledBitmap(bg, fakeBitmapWidth, fakeBitmapHeight, true);
            Bitmap scaledPng = Bitmap.createScaledBitmap(png, x1, final_height, true);
            x1 = fakeX;
            y1 = fakeY;
            int x2 = x1 + fakeBitmapWidth;
            int y2 = y1 + fakeBitmapHeight;
            canvas.drawBitmap(scaledBg, null, new Rect(x1, y1, x2, y2), null);
            // Same truncated 65% crop as the main layer.
            if (fakeResourceType == 1) {
                int cropped_height = (int) (final_height * 0.65);
                x1 = fakeX;
                y1 = fakeY;
                Bitmap croppedPng = Bitmap.createBitmap(scaledPng, 0, 0, bitmapWidth, cropped_height, null, true);
                canvas.drawBitmap(croppedPng, null, new Rect(x1, y1, x1 + bitmapWidth, y1 + cropped_height), null);
                croppedPng.recycle();
            } else {
                x1 = fakeX;
                y1 = fakeY;
                canvas.drawBitmap(scaledPng, null, new Rect(x1, y1, x1 + bitmapWidth, y1 + final_height), null);
            }
            png.recycle();
            bg.recycle();
            scaledPng.recycle();
            scaledBg.recycle();
        }
        // Schedules another draw, so dispatchDraw runs again and picks up new setter values.
        invalidate();
        super.dispatchDraw(canvas);
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * Left empty because all painting happens in dispatchDraw.
     */
    @Override
    public void onDraw(Canvas canvas) {
    }

    /**
     * Made clickable after inflation so the view handles clicks.
     */
    @Override
    public void onFinishInflate() {
        super.setClickable(true);
    }

    /**
     * Left empty because a plain View has no children to place.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED keeps the spec as given, AT_MOST falls back to a fixed size
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // MeasureSpec.UNSPECIFIED has zero mode bits, so the raw spec equals its size. Under
        // AT_MOST the result is 100 × 20 px whatever the limit; EXACTLY takes the given size.
        int heightSize = 0;
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                heightSize = heightMeasureSpec;
                break;
            case MeasureSpec.AT_MOST:
                heightSize = 20;
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = 0;
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                widthSize = widthMeasureSpec;
                break;
            case MeasureSpec.AT_MOST:
                widthSize = 100;
                break;
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Setters only store values, which take effect on the next dispatchDraw pass.
     */
    public void setBgResourceID(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setFakeBgResourceID(int fakeBgResourceId) {
        this.fakeBgResourceId = fakeBgResourceId;
    }

    public void setFakeBitmapHeight(int fakeBitmapHeight) {
        this.fakeBitmapHeight = fakeBitmapHeight;
    }

    public void setFakeBitmapWidth(int fakeBitmapWidth) {
        this.fakeBitmapWidth = fakeBitmapWidth;
    }

    public void setFakeResourceID(int fakeResourceId) {
        this.fakeResourceId = fakeResourceId;
    }

    public void setFakeResourceType(int fakeResourceType) {
        this.fakeResourceType = fakeResourceType;
    }

    public void setFakeX(int fakeX) {
        this.fakeX = fakeX;
    }

    public void setFakeY(int fakeY) {
        this.fakeY = fakeY;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public void setResourceID(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * An int overload separate from View.setX(float): it moves where the layers are drawn inside
     * the view, not the view itself.
     */
    public void setX(int x) {
        positionX = x;
    }

    public void setY(int y) {
        positionY = y;
    }
}
