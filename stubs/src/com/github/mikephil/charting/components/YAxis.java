// Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.components.YAxis: a value axis; its range is the data's
// with space added above and below (percent of the span), labelled by its formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    final AxisDependency dependency;
    int labelCount = 6;
    boolean forceLabels;
    float spaceTop = 10f;
    float spaceBottom = 10f;
    YAxisValueFormatter valueFormatter;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        this.spaceBottom = percent;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    /**
     * Formats the value it is given; the library's getFormattedLabel takes an index into the
     * axis's computed label entries instead.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("###,###,##0.#").format(value);
    }
}
