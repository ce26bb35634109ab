package com.galrovia.jikbang4a.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.AppUtils;

import java.math.BigDecimal;

/**
 * Two-thumb slider over [absoluteMinValue, absoluteMaxValue]. Positions are kept as normalized
 * doubles with 0 <= min <= max <= 1 and converted to T on read; with range 0..100, a normalized
 * min of 0.25 reads as 25.
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public interface OnActionUpListener {
        void onActionUp();
    }

    /**
     * For pointer down and up actions, bits 8-15 of the action hold the index of the pointer that
     * changed.
     */
    private static final int ACTION_POINTER_INDEX_MASK = 0x0000ff00, ACTION_POINTER_INDEX_SHIFT = 8;

    private static enum Thumb {
        MIN, MAX;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap handleBitmap;
    private final Bitmap handlePressedBitmap;
    private final float handleWidth;
    private final float handleHalfWidth;
    private final float handleHalfHeight;
    private final float barHeight;
    private final float thumbInset;

    private final T absoluteMinValue, absoluteMaxValue;
    private final NumberType numberType;
    private final double absoluteMinValuePrim, absoluteMaxValuePrim;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private Thumb pressedThumb = null;

    private int inactiveColor;
    private int activeColor;

    private OnRangeSeekBarChangeListener<T> rangeListener;
    private OnActionUpListener actionUpListener;

    private boolean notifyWhileDragging = false;

    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Marks that no pointer is tracked until the first ACTION_DOWN.
     */
    private static final int INVALID_POINTER_ID = 255;

    /**
     * Same value as MotionEvent.ACTION_POINTER_UP.
     */
    private static final int ACTION_POINTER_UP = 0x6;

    private int touchSlop;
    private float touchX;
    private boolean dragging;

    /**
     * Creates a new RangeSeekBar.
     *
     * @param absoluteMinValue the minimal value of the selectable range
     * @param absoluteMaxValue the maximum value of the selectable range
     * @param context
     * @throws IllegalArgumentException Will be thrown if the min value type is not one of NumberType
     */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) throws IllegalArgumentException {
        // Null bounds fail with a NullPointerException at doubleValue() below. Only the min
        // bound's class picks numberType; the max is read only as a double.
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        absoluteMinValuePrim = absoluteMinValue.doubleValue();
        absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
        numberType = NumberType.fromNumber(absoluteMinValue);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_btn_handle_34x38_nor_white);
        handlePressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_btn_handle_34x38_nor_white);
        handleWidth = handleBitmap.getWidth();
        handleHalfWidth = 0.5f * handleWidth;
        handleHalfHeight = 0.5f * handleBitmap.getHeight();
        barHeight = AppUtils.dpToPx(2);
        // An inset of half the handle width keeps a thumb at 0 or 1 fully inside the view.
        thumbInset = handleHalfWidth;

        inactiveColor = getResources().getColor(R.color.grey9);
        activeColor = getResources().getColor(R.color.yellow1);

        setFocusable(true);
        setFocusableInTouchMode(true);
        initTouchSlop();
    }

    private final void initTouchSlop() {
        final ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * Returns the absolute minimum value of the range that has been set at construction time.
     *
     * @return The absolute minimum value of the range.
     */
    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    /**
     * Returns the absolute maximum value of the range that has been set at construction time.
     *
     * @return The absolute maximum value of the range.
     */
    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public T getSelectedMinValue() {
        return fromNormalized(normalizedMinValue);
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the minimum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMinValue(T value) {
        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMinValue(0d);
        } else {
            // The setter clamps against the current max. With max at 0.3, setting min to 0.5
            // yields 0.3, so when raising both values set the max first.
            setNormalizedMinValue(toNormalized(value));
        }
    }

    /**
     * Returns the currently selected max value.
     *
     * @return The currently selected max value.
     */
    public T getSelectedMaxValue() {
        return fromNormalized(normalizedMaxValue);
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the maximum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMaxValue(T value) {
        // in case absoluteMinValue == absoluteMaxValue, avoid division by zero when normalizing.
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            // With equal bounds the max thumb goes to the far end and the min thumb to the start.
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(toNormalized(value));
        }
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.rangeListener = listener;
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        this.actionUpListener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled())
            return false;

        int pointerIndex;

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
                pointerIndex = ev.findPointerIndex(activePointerId);
                touchX = ev.getX(pointerIndex);

                pressedThumb = getThumbAt(touchX);
                if (pressedThumb == null)
                    return super.onTouchEvent(ev);

                setPressed(true);
                invalidate();
                startDragging();
                moveThumb(ev);

                // Keeps a scrolling parent from taking over the gesture once a thumb is grabbed.
                disallowParentIntercept();
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (dragging) {
                        moveThumb(ev);
                    } else {
                        pointerIndex = ev.findPointerIndex(activePointerId);
                        // Reached only with a thumb held but dragging off. Dragging resumes once
                        // the pointer moves more than touchSlop from touchX.
                        if (Math.abs(ev.getX(pointerIndex) - touchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            moveThumb(ev);
                            disallowParentIntercept();
                        }
                    }
                    // Fires on every move while a thumb is held, even when its value did not
                    // change.
                    if (notifyWhileDragging && rangeListener != null) {
                        rangeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveThumb(ev);
                    stopDragging();
                    setPressed(false);
                } else {
                    // click event, not drag
                    startDragging();
                    moveThumb(ev);
                    stopDragging();
                }
                pressedThumb = null;
                invalidate();
                // Fires on every release, even when no value changed.
                if (rangeListener != null) {
                    rangeListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                if (actionUpListener != null)
                    actionUpListener.onActionUp();

                break;

            // The newest pointer takes control. The held thumb stays the same and follows it.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getPointerCount() - 1;
                touchX = ev.getX(index);
                activePointerId = ev.getPointerId(index);
                invalidate();
                break;
            }

            case ACTION_POINTER_UP:
                handlePointerUp(ev);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                } // If drag wasn't (yet) initialized, do nothing i.e. like not handling the event.
                invalidate(); // see above explanation
                break;

            default:
                // do nothing
        }
        return true;
    }

    private final void handlePointerUp(MotionEvent event) {
        // When the active pointer lifts, pointer 0 or 1 (whichever remains) takes over, so with
        // three or more pointers a later one is never chosen.
        final int pointerIndex = (event.getAction() & ACTION_POINTER_INDEX_MASK) >> ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            touchX = event.getX(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }

    /**
     * Does nothing when no thumb is held.
     */
    private final void moveThumb(MotionEvent event) {
        // Convert coordinates into the [0, 1] range, taking into account the fact that the pressed thumb
        // is currently the left or right one.
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(pointerIndex);
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(pixelToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(pixelToNormalized(x));
        }
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startDragging() {
        dragging = true;
    }

    void stopDragging() {
        dragging = false;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default width of 200 when the width is unspecified
        int w = 200;
        if (View.MeasureSpec.UNSPECIFIED != View.MeasureSpec.getMode(widthMeasureSpec)) {
            w = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        // Height follows the handle bitmap, limited by the given height if any
        int h = handleBitmap.getHeight();
        if (View.MeasureSpec.UNSPECIFIED != View.MeasureSpec.getMode(heightMeasureSpec)) {
            h = Math.min(h, View.MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is a barHeight strip centred vertically, running between the thumb centres at
        // 0 and 1.
        RectF rect = new RectF(thumbInset, (getHeight() - barHeight) * 0.5f, getWidth() - thumbInset, (getHeight() + barHeight) * 0.5f);

        // draw seek bar background line
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inactiveColor);
        paint.setAntiAlias(true);
        canvas.drawRect(rect, paint);

        // The same rect is reused for the active segment between the two thumbs.
        rect.left = normalizedToPixel(normalizedMinValue);
        rect.right = normalizedToPixel(normalizedMaxValue);

        // draw seek bar active range line
        paint.setColor(activeColor);
        canvas.drawRect(rect, paint);

        // draw minimum thumb
        drawThumb(normalizedToPixel(normalizedMinValue), Thumb.MIN.equals(pressedThumb), canvas);

        // draw maximum thumb
        drawThumb(normalizedToPixel(normalizedMaxValue), Thumb.MAX.equals(pressedThumb), canvas);
    }

    /**
     * Saves the normalized min and max values together with the superclass state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the normalized positions are saved. They come back unclamped, and listeners are not
        // notified on restore.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMinValue);
        bundle.putDouble("MAX", normalizedMaxValue);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle built by onSaveInstanceState.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMinValue = bundle.getDouble("MIN");
        normalizedMaxValue = bundle.getDouble("MAX");
    }

    /**
     * Draws the "normal" resp. "pressed" thumb image on specified x-coordinate.
     *
     * @param screenCoord The x-coordinate in screen space where to draw the image.
     * @param pressed     Is the thumb currently in "pressed" state?
     * @param canvas      The canvas to draw upon.
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
        canvas.drawBitmap(pressed ? handlePressedBitmap : handleBitmap, screenCoord - handleHalfWidth, 0.5f * getHeight() - handleHalfHeight, paint);
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    private Thumb getThumbAt(float touchX) {
        Thumb result = null;
        boolean minThumbPressed = isInThumbRange(touchX, normalizedMinValue);
        boolean maxThumbPressed = isInThumbRange(touchX, normalizedMaxValue);
        if (minThumbPressed && maxThumbPressed) {
            // if both thumbs are pressed (they lie on top of each other), choose the one with more room to drag. this avoids "stealing" the touch event for the
            // min thumb.
            if ((touchX / getWidth()) > 0.5f) {
                result = Thumb.MIN;
            } else {
                result = Thumb.MAX;
            }
        } else if (minThumbPressed) {
            result = Thumb.MIN;
        } else if (maxThumbPressed) {
            result = Thumb.MAX;
        }
        return result;
    }

    /**
     * Decides if given x-coordinate in screen space needs to be interpreted as "within" the normalized thumb x-coordinate.
     *
     * @param touchX               The x-coordinate in screen space to check.
     * @param normalizedThumbValue The normalized x-coordinate of the thumb to check.
     * @return true if x-coordinate is in thumb range, false otherwise.
     */
    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        // Hit zone is one full handle width on each side of the centre, so thumbs closer than two
        // handle widths share touch area.
        return Math.abs(touchX - normalizedToPixel(normalizedThumbValue)) <= handleWidth;
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1. The View will get invalidated when calling this method.
     *
     * @param value The new normalized min value to set.
     */
    public void setNormalizedMinValue(double value) {
        // Capped by the current max first, then limited to [0, 1]: 0.8 with max 0.6 gives 0.6, and
        // -0.2 gives 0.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }

    /**
     * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1. The View will get invalidated when calling this method.
     *
     * @param value The new normalized max value to set.
     */
    public void setNormalizedMaxValue(double value) {
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
     */
    @SuppressWarnings("unchecked")
    private T fromNormalized(double normalized) {
        // Narrowing casts truncate toward zero, not round: Integer range 0..10 at 0.37 gives 3.7,
        // then 3. BigDecimal keeps the exact binary value of the double.
        return (T) numberType.toNumber(absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim));
    }

    /**
     * Converts the given Number value to a normalized double.
     *
     * @param value The Number value to normalize.
     * @return The normalized double.
     */
    private double toNormalized(T value) {
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
            // prevent division by zero, simply return 0.
            return 0d;
        }
        // Values outside the absolute range give results below 0 or above 1; the setters clamp
        // them.
        return (value.doubleValue() - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    /**
     * Converts a normalized value into screen space.
     *
     * @param normalizedCoord The normalized value to convert.
     * @return The converted value in screen space.
     */
    private float normalizedToPixel(double normalizedCoord) {
        // Width 300 and inset 17 map 0.5 to 17 + 0.5 * 266 = 150.
        return (float) (thumbInset + normalizedCoord * (getWidth() - 2 * thumbInset));
    }

    /**
     * Converts screen space x-coordinates into normalized values.
     *
     * @param screenCoord The x-coordinate in screen space to convert.
     * @return The normalized value.
     */
    private double pixelToNormalized(float screenCoord) {
        int width = getWidth();
        // Before layout the width is 0, so every position maps to 0.
        if (width <= 2 * thumbInset) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            // Inverse of normalizedToPixel, clamped to [0, 1].
            double result = (screenCoord - thumbInset) / (width - 2 * thumbInset);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    private enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        @SuppressWarnings("unchecked")
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return new Long((long) value);
                case DOUBLE:
                    return new Double(value);
                case INTEGER:
                    return new Integer((int) value);
                case FLOAT:
                    return new Float(value);
                case SHORT:
                    return new Short((short) value);
                case BYTE:
                    return new Byte((byte) value);
                case BIG_DECIMAL:
                    return new BigDecimal(value);
            }
            // Java requires a return or throw after a switch over an enum, even when every
            // constant is covered.
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }
}
