// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase: what an axis draws and how.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {
    boolean enabled = true;
    float textSize = 10f;
    int textColor = Color.BLACK;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    float xOffset = 5f;
    int gridColor = Color.GRAY;
    float gridLineWidth = 1f;
    int axisLineColor = Color.GRAY;
    float axisLineWidth = 1f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // Keeps the clamped size as given, in dp; MPAndroidChart converts it to pixels with
        // Utils.convertDpToPixel, as it does in setXOffset, setGridLineWidth and setAxisLineWidth,
        // which here also keep the raw value.
        this.textSize = Math.max(6f, Math.min(24f, size));
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public float getXOffset() {
        return xOffset;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }
}
