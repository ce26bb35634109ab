/*
 * Line chart preset for the quotation screens: a white background, no legend or description, a
 * bottom x axis, a single left y axis whose labels carry the 만 unit, and the price marker popup.
 * All setup runs once in init, from the three-argument constructor that the other two constructors
 * delegate to. startLoading and stopLoading add and remove a small spinning progress bar as a
 * child view while data is fetched.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.galrovia.jikbang4a.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class AptDetailQuotationChartView extends LineChart {
    ProgressBar progressBar;
    Context context;
    public AptDetailQuotationChartView(Context context) {
        this(context, null);
    }

    public AptDetailQuotationChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AptDetailQuotationChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        setDescription("");
        // Empty texts keep the chart blank while no data is set, with no description label and no
        // placeholder message.
        setNoDataText("");

        // enable touch gestures
        setTouchEnabled(true);

        // enable dragging (only if zoomed in)
        setDragEnabled(true);

        // disable scaling
        setScaleEnabled(false);

        // draw the grid background
        setDrawGridBackground(true);

        setDragDecelerationFrictionCoef(0.9f);

        // if true, scaling both axis
        setPinchZoom(false);

        setBackgroundColor(Color.WHITE);
        setGridBackgroundColor(Color.WHITE);

        // hide the legend
        Legend l = getLegend();
        l.setEnabled(false);

        YAxis leftAxis;
        YAxis rightAxis;
        XAxis xAxis;

        rightAxis =  getAxisRight();
        rightAxis.setEnabled(false);

        xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(Color.parseColor("#757575"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setXOffset(20f);
        xAxis.setGridColor(Color.parseColor("#e1e1e1"));
        xAxis.setGridLineWidth(1);
        xAxis.setAxisLineColor(Color.parseColor("#e1e1e1"));
        xAxis.setAxisLineWidth(1);


        leftAxis =  getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#757575"));
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        // Three labels, not forced, so the chart may adjust the count to fit even steps.
        leftAxis.setLabelCount(3, false);
        leftAxis.setTextSize(9f);
        // Leaves 15 percent of the value range free above and below the lines.
        leftAxis.setSpaceTop(15);
        leftAxis.setSpaceBottom(15);
        leftAxis.setXOffset(10f);
        // The leading 80 in the color string is the alpha, which makes the horizontal grid lines
        // half transparent.
        leftAxis.setGridColor(Color.parseColor("#80e1e1e1"));
        leftAxis.setGridLineWidth(1);
        leftAxis.setAxisLineColor(Color.parseColor("#e1e1e1"));
        leftAxis.setAxisLineWidth(1);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // A new formatter is built for each label; values are grouped by thousands and
                // given the 만 suffix, so 25000 becomes 25,000만.
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                return formatter.format(value) + "만";
            }
        });

        // set the marker to the chart
        AptDetailQuotationChartMarkerView mv = new AptDetailQuotationChartMarkerView(context, R.layout.activity_apt_detail_chart_marker);
        setMarkerView(mv);
        setDrawMarkerViews(true);
    }

    public void startLoading() {
        progressBar = new ProgressBar(AptDetailQuotationChartView.this.getContext(), null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        // stopLoading must follow to take the bar away; it removes only the bar stored by the
        // latest call here.
        addView(progressBar);
        progressBar.animate();
    }

    public void stopLoading() {
        // Does nothing when no bar is showing, so calling it again has no effect.
        if(progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }
    }
}
