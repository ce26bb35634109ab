// Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.charts.LineChart: a view (a ViewGroup, as the
// library's charts are) that draws its LineData: grid background, the left/right value axes with their labels and grid
// lines, the x labels, each data set's line and circles (and fill), the description or the no-data text. A tap
// highlights the value nearest to it and shows the marker view there; a drag moves the highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends ViewGroup {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This stub hands the legend out for styling but never draws it, while MPAndroidChart draws
     * the legend and leaves room for it in the chart's offsets.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final RectF content = new RectF();
    private LineData data;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    /**
     * This flag, pinchZoom and the friction below are only stored. This stub neither zooms nor
     * flings, and a drag only moves the highlight, while MPAndroidChart scales, pinch-zooms, pans
     * a zoomed chart and slows a flung drag.
     */
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private MarkerView markerView;
    private boolean drawMarkerViews = true;
    private Highlight highlight;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Utils.init(context);
        setWillNotDraw(false);
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarkerView(MarkerView view) {
        this.markerView = view;
    }

    public void setDrawMarkerViews(boolean enabled) {
        this.drawMarkerViews = enabled;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    /** Drops the data and the highlight. */
    public void clear() {
        this.data = null;
        this.highlight = null;
        invalidate();
    }

    /**
     * Only redraws, because this stub works out axis ranges and offsets anew in every onDraw.
     * MPAndroidChart recomputes its minimum, maximum, axes and legend here instead.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    private boolean hasData() {
        return data != null && data.getXValCount() > 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (r - l - w) / 2;
            int top = (b - t - h) / 2;
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /** The axis range of a value axis: the data's, widened by the axis' space above and below. */
    private float[] range(YAxis axis, YAxis.AxisDependency dependency) {
        float[] minMax = data.getYRange(dependency);
        if (minMax == null) {
            return null;
        }
        float span = Math.abs(minMax[1] - minMax[0]);
        if (span == 0f) {
            span = Math.abs(minMax[0]) == 0f ? 1f : Math.abs(minMax[0]);
        }
        return new float[] {minMax[0] - span / 100f * axis.getSpaceBottom(), minMax[1] + span / 100f * axis.getSpaceTop()};
    }

    private float xPx(int xIndex) {
        int count = Math.max(1, data.getXValCount() - 1);
        return content.left + content.width() * xIndex / count;
    }

    private float yPx(float value, float[] range) {
        return content.bottom - content.height() * (value - range[0]) / (range[1] - range[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = Utils.convertDpToPixel(1f);
        if (!hasData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(12 * dp);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        paint.setTextAlign(Paint.Align.LEFT);
        float leftLabelWidth = axisLeft.isEnabled() ? labelWidth(axisLeft, range(axisLeft, YAxis.AxisDependency.LEFT), dp) : 0f;
        float rightLabelWidth = axisRight.isEnabled() ? labelWidth(axisRight, range(axisRight, YAxis.AxisDependency.RIGHT), dp) : 0f;
        float xLabelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * dp * 1.6f : 0f;
        float pad = 10 * dp;
        XAxis.XAxisPosition position = xAxis.getPosition();
        boolean xTop = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE;
        content.set(pad + leftLabelWidth, pad + (xTop ? xLabelHeight : 0f), getWidth() - pad - rightLabelWidth,
                getHeight() - pad - (xTop ? 0f : xLabelHeight));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, range(axisLeft, YAxis.AxisDependency.LEFT), content, true, dp);
        drawYAxis(canvas, axisRight, range(axisRight, YAxis.AxisDependency.RIGHT), content, false, dp);
        drawXAxis(canvas, dp, xTop);
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            float[] range = range(axis, set.getAxisDependency());
            if (range == null || set.getYVals().isEmpty()) {
                continue;
            }
            Path line = new Path();
            boolean first = true;
            for (Entry e : set.getYVals()) {
                float x = xPx(e.getXIndex());
                float y = yPx(e.getVal(), range);
                if (first) {
                    line.moveTo(x, y);
                    first = false;
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                List<Entry> vals = set.getYVals();
                fill.lineTo(xPx(vals.get(vals.size() - 1).getXIndex()), content.bottom);
                fill.lineTo(xPx(vals.get(0).getXIndex()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xFFFFFF));
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getYVals()) {
                float x = xPx(e.getXIndex());
                float y = yPx(e.getVal(), range);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * dp, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() * dp / 2f, paint);
                }
                if (data.getValueTextSize() > 0f) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(data.getValueTextSize() * dp);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(axis.getFormattedLabel(e.getVal()),
                            x, y - set.getCircleRadius() * dp * 1.75f, paint);
                    paint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
        drawHighlight(canvas, dp);
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(9 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawXAxis(Canvas canvas, float dp, boolean top) {
        if (!xAxis.isEnabled()) {
            return;
        }
        List<String> labels = data.getXVals();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label));
        }
        int step = 1;
        while (step < labels.size() && content.width() / Math.max(1, labels.size() - 1) * step < widest * 1.2f) {
            step++;
        }
        float y = top ? content.top - xAxis.getTextSize() * dp * 0.5f : content.bottom + xAxis.getTextSize() * dp * 1.3f;
        for (int i = 0; i < labels.size(); i += step) {
            canvas.drawText(labels.get(i), xPx(i), y, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            paint.setStrokeWidth(xAxis.getGridLineWidth() * dp);
            for (int i = 0; i < labels.size(); i += step) {
                canvas.drawLine(xPx(i), content.top, xPx(i), content.bottom, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * dp);
            float lineY = top ? content.top : content.bottom;
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
    }

    /** The value labels of an axis: labelCount values spread evenly over the range. */
    private static float[] labels(YAxis axis, float[] range) {
        // This stub spaces the labels exactly from the range's minimum to its maximum.
        // MPAndroidChart rounds the interval to a round value and puts labels on its multiples, so
        // its labels and grid lines fall elsewhere.
        int count = axis.getLabelCount();
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = range[0] + (range[1] - range[0]) * i / (count - 1);
        }
        return values;
    }

    private float labelWidth(YAxis axis, float[] range, float dp) {
        if (range == null) {
            return 0f;
        }
        paint.setTextSize(axis.getTextSize() * dp);
        float widest = 0f;
        for (float value : labels(axis, range)) {
            widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(value)));
        }
        return widest + axis.getXOffset() * dp;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, RectF area, boolean left, float dp) {
        if (!axis.isEnabled() || range == null) {
            return;
        }
        float[] values = labels(axis, range);
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(axis.getGridLineWidth() * dp);
            for (float value : values) {
                float y = yPx(value, range);
                canvas.drawLine(area.left, y, area.right, y, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth() * dp);
            float x = left ? area.left : area.right;
            canvas.drawLine(x, area.top, x, area.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * dp);
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? area.left - axis.getXOffset() * dp : area.right + axis.getXOffset() * dp;
        for (float value : values) {
            canvas.drawText(axis.getFormattedLabel(value), x, yPx(value, range) + axis.getTextSize() * dp / 3f, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawHighlight(Canvas canvas, float dp) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        Entry entry = entryAt(set, highlight.getXIndex());
        if (entry == null) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float[] range = range(axis, set.getAxisDependency());
        float x = xPx(entry.getXIndex());
        float y = yPx(entry.getVal(), range);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(set.getHighlightLineWidth() * dp);
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (markerView != null && drawMarkerViews) {
            markerView.refreshContent(entry, highlight);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            markerView.draw(canvas, x, y);
        }
    }

    private static Entry entryAt(ILineDataSet set, int xIndex) {
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    /** The value nearest to a point: the nearest x index, then the data set whose value there is nearest in y. */
    private Highlight highlightAt(float px, float py) {
        if (!hasData() || content.width() <= 0) {
            return null;
        }
        int count = data.getXValCount();
        int xIndex = Math.round((px - content.left) / content.width() * Math.max(1, count - 1));
        xIndex = Math.max(0, Math.min(count - 1, xIndex));
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            Entry e = entryAt(sets.get(i), xIndex);
            if (e == null) {
                continue;
            }
            YAxis axis = sets.get(i).getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            float distance = Math.abs(yPx(e.getVal(), range(axis, sets.get(i).getAxisDependency())) - py);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(xIndex, i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(dragEnabled);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled) {
                    highlightValue(highlightAt(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Any tap highlights the nearest value, even the one already highlighted, while in
                // MPAndroidChart a tap on the highlighted value clears the highlight.
                highlightValue(highlightAt(event.getX(), event.getY()));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }
}
