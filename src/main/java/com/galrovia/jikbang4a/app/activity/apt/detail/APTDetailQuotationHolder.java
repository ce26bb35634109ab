/*
 * Fills one list row with an apartment's price quotation: sale and rent prices with change
 * indicators, a foldable local-quotation section, and a chart whose span is picked from a month
 * spinner. onBindView writes the item's texts and visibilities, registers a callback on the item,
 * builds a fresh spinner adapter and asks the item to load chart data. The item delivers results
 * to that callback, which fills the chart and spinner. Spinner changes come back through
 * onItemSelected into loadChartData. Selected position, unfold and click flags live on the item,
 * so a recycled holder restores them.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.apt.APTZBPriceActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.github.mikephil.charting.data.LineData;
import com.altatec.analytics.AltatecAnalytics;

import java.util.ArrayList;
import java.util.List;

public class APTDetailQuotationHolder extends DetailViewHolder<APTDetailQuotationItem> implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.question_mark)
    ImageView questionMark;
    @BindView(R.id.txt_updated_date)
    TextView updatedDate;
    @BindView(R.id.txt_sale_price)
    TextView salePrice;
    @BindView(R.id.txt_sale_price_unit)
    TextView salePriceUnit;
    @BindView(R.id.txt_sale_price_changed)
    TextView salePriceChanged;
    @BindView(R.id.txt_rent_price)
    TextView rentPrice;
    @BindView(R.id.txt_rent_price_unit)
    TextView rentPriceUnit;
    @BindView(R.id.txt_rent_price_changed)
    TextView rentPriceChanged;
    @BindView(R.id.chart)
    AptDetailQuotationChartView chart;

    @BindView(R.id.show_more)
    View showMore;
    @BindView(R.id.show_more_text)
    TextView showMoreText;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.local_quotation_layout)
    View localQuotationLayout;
    @BindView(R.id.local_quotation_title)
    TextView localQuotationTitle;
    @BindView(R.id.local_quotation_date)
    TextView localQuotationDate;
    @BindView(R.id.local_quotation_sale)
    TextView localQuotationSale;
    @BindView(R.id.local_quotation_sale_unit)
    TextView localQuotationSaleUnit;
    @BindView(R.id.local_quotation_rent)
    TextView localQuotationRent;
    @BindView(R.id.local_quotation_rent_unit)
    TextView localQuotationRentUnit;
    @BindView(R.id.quotation_view)
    View quotationView;
    @BindView(R.id.quotation_view_none)
    View quotationViewNone;
    @BindView(R.id.chart_desc)
    TextView chartDesc;
    @BindView(R.id.monthSpinner)
    AppCompatSpinner monthSpinner;
    @BindView(R.id.spinnerDimLayer)
    View spinnerDimLayer;
    @BindView(R.id.spinnerLayout)
    View spinnerLayout;

    /**
     * Replaced with a new empty adapter on every bind. The chart callback reads this field when it
     * fires, so it fills whichever adapter is current.
     */
    ArrayAdapter spinnerAdapter;
    APTDetailQuotationItem item;

    public APTDetailQuotationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(APTDetailQuotationItem detailItem, int position) {
        item = detailItem;

        updatedDate.setText(item.updateDate());
        salePrice.setText(item.salePrice());
        // One unit text, chosen by the isChanged flag, is used for sale, rent and both local
        // values.
        salePriceUnit.setText(item.getUnitPricePerSize(isChanged));
        salePriceChanged.setText(item.salePriceChanged().text);
        salePriceChanged.setTextColor(item.salePriceChanged().textColor);
        salePriceChanged.setCompoundDrawablesWithIntrinsicBounds(
                item.salePriceChanged().leftDrawableResId, 0, 0, 0
        );
        rentPrice.setText(item.rentPrice());
        rentPriceUnit.setText(item.getUnitPricePerSize(isChanged));
        rentPriceChanged.setText(item.rentPriceChanged().text);
        rentPriceChanged.setTextColor(item.rentPriceChanged().textColor);
        rentPriceChanged.setCompoundDrawablesWithIntrinsicBounds(
                item.rentPriceChanged().leftDrawableResId, 0, 0, 0
        );

        chartDesc.setText(item.getChartDesc(isChanged));

        localQuotationTitle.setText(item.getLocalQuotationTitle());
        localQuotationDate.setText(item.getLocalQuotationDate());
        localQuotationSale.setText(item.getLocalQuotationSale());
        localQuotationRent.setText(item.getLocalQuotationRent());

        localQuotationSaleUnit.setText(item.getUnitPricePerSize(isChanged));
        localQuotationRentUnit.setText(item.getUnitPricePerSize(isChanged));

        // These two panels are mutually exclusive: exactly one is visible, depending on
        // isPricePerSizeData.
        if (item.isPricePerSizeData()) {
            quotationView.setVisibility(View.VISIBLE);
            quotationViewNone.setVisibility(View.GONE);
        } else {
            quotationView.setVisibility(View.GONE);
            quotationViewNone.setVisibility(View.VISIBLE);
        }

        // A previously unfolded item is shown expanded again, so a recycled holder
        // shows the expanded layout again.
        if (item.isLocalPricePerSizeData()) {
            if (!item.isUnfold) {
                line.setVisibility(View.VISIBLE);
                showMore.setVisibility(View.VISIBLE);
                localQuotationLayout.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
                showMore.setVisibility(View.GONE);
                localQuotationLayout.setVisibility(View.VISIBLE);
                showMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_ic_open_textmore_nor, 0);
            }
        } else {
            // Without local per-size data, the divider, show-more button and section all hide,
            // whatever isUnfold holds.
            line.setVisibility(View.GONE);
            showMore.setVisibility(View.GONE);
            localQuotationLayout.setVisibility(View.GONE);
        }

        // Registered before loadChartData at the end of this method, so the loaded result has a
        // receiver.
        item.setChartDataListener(new APTDetailQuotationItem.APTDetailChartDataListener() {
            @Override
            public void onReceive(LineData data, List<String> spinnerData, boolean isEnableSpinner) {
                chart.stopLoading();
                chart.setData(data);

                // Update Chart
                chart.invalidate();
                // The adapter is empty only on its first fill after a bind, since bind replaces
                // it. The selection set at bind time had no rows to land on, so it is applied
                // again here, just once.
                boolean isFirstRun = spinnerAdapter.getCount() == 0;
                spinnerAdapter.clear();
                spinnerAdapter.addAll(spinnerData);
                spinnerAdapter.notifyDataSetChanged();
                // show spinner
                monthSpinner.setEnabled(isEnableSpinner);
                spinnerDimLayer.setVisibility(isEnableSpinner ? View.GONE : View.VISIBLE);

                if (isFirstRun) {
                    monthSpinner.setSelection(item.selectedPositionSpinner);
                }

                Logger.d(TAG, "isClicked : " + item.isClicked);
                // isClicked is set only by onItemSelected, so this block runs after user span
                // changes and not after the initial load. The flag is cleared before any early
                // return.
                if (item.isClicked) {
                    item.isClicked = false;
                    RecyclerView rview = (RecyclerView) itemView.getParent();
                    if (rview.computeVerticalScrollOffset() == 0) {
                        return;
                    }
                    int dataCount = data.getXValCount();
                    // Warns when fewer points arrived than the chosen span. For example, 8 points
                    // with position 1 (12 months), or 18 with position 2 (24 months), shows the
                    // toast with that count. The bounds are strict, so exactly 6, 12 or 24 points
                    // shows nothing, and position 0 never does.
                    if ((dataCount > 6 &&
                            dataCount < 12 &&
                            item.selectedPositionSpinner == 1) || (dataCount > 12 &&
                            dataCount < 24 &&
                            item.selectedPositionSpinner == 2)) {
                        Toast.makeText(MainApplication.getMainApplicationContext(), String.format("%d개월의 시세정보만 존재합니다.", dataCount), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        List<String> defaultData = new ArrayList<>();
        monthSpinner.setDropDownVerticalOffset(Helper.pxFromDp(28));
        spinnerAdapter = new ArrayAdapter<>(itemView.getContext(), R.layout.apt_detail_quotation_spinner_item, R.id.contentTextView, defaultData);
        monthSpinner.setAdapter(spinnerAdapter);
        monthSpinner.setDropDownVerticalOffset(Helper.pxFromDp(28));

        // The listener is attached before setSelection, but onItemSelected ignores a position
        // equal to the stored one, so restoring the selection starts no second load.
        monthSpinner.setOnItemSelectedListener(this);
        monthSpinner.setSelection(item.selectedPositionSpinner);

        // load Data
        int month = getMonth(item.selectedPositionSpinner);
        // The span comes from the stored position, so a rebound item reloads its last chosen span.
        loadChartData(month);
    }

    /**
     * Returns quietly before any bind or after unbind has nulled chart. Otherwise it requests data
     * and shows the chart's loading state, which the chart callback ends with stopLoading.
     */
    public void loadChartData(int month) {
        if (item == null || chart == null) {
            return;
        }
        item.loadChartData(month);
        chart.startLoading();
    }

    @OnClick(R.id.question_mark)
    public void onQuestionMarkClick(View v) {
        Context context = v.getContext();

        int area_danji_id = item.getAptId();
        AnalyticsManager.sendEvent(context, "아파트상세", "매물상세-직방시세", "" + area_danji_id, 1L);

        // Logs the apartment id as the event label, then opens APTZBPriceActivity with no extras
        // and applies the modal slide-up transition.
        Intent zbPriceIntent = new Intent(context, APTZBPriceActivity.class);
        context.startActivity(zbPriceIntent);
        Helper.setActivityTransitionModalUp(v);
    }

    @OnClick(R.id.rotate_chart)
    public void onRotateChartClick(View v) {
        // Any exception while logging or starting the full-screen chart is caught and printed, so
        // a failed launch leaves the row as it is.
        try {
            AltatecAnalytics.sendScreenClickEvent(
                    Helper.getActivity(v),
                    "보기모드",
                    "",
                    null
            );
            // The full-screen chart receives the values this row shows, with the same isChanged
            // choice for unit and description, under the string keys below.
            Intent intent = new Intent(v.getContext(), AptDetailQuotationChartFull.class);
            intent.putExtra("apt_id", item.getAptId());
            intent.putExtra("update_date", item.updateDate());
            intent.putExtra("unit", item.getUnitPricePerSize(isChanged));
            intent.putExtra("sale_price", item.salePrice());
            intent.putExtra("sale_price_changed", item.salePriceChanged());
            intent.putExtra("rent_price", item.rentPrice());
            intent.putExtra("rent_price_changed", item.rentPriceChanged());
            intent.putExtra("chart_desc", item.getChartDesc(isChanged));
            v.getContext().startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.show_more)
    public void onShowMoreClick(View v) {
        // Saved on the item so onBindView keeps the section expanded after recycling. The
        // visibility changes below must match the unfolded branch there.
        item.isUnfold = true;
        AltatecAnalytics.sendScreenClickEvent(
                Helper.getActivity(v),
                "이지역시세보기",
                "",
                null
        );

        line.setVisibility(View.VISIBLE);
        showMore.setVisibility(View.GONE);
        localQuotationLayout.setVisibility(View.VISIBLE);
        showMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_ic_open_textmore_nor, 0);
    }

    @OnClick(R.id.sale_layout)
    public void onSaleLayoutClick(View v) {

        // Simulates a tap on the chart: a down and an up event at its top-right corner (x = width,
        // y = 0), sharing one timestamp and dispatched straight to the chart.
        float x =  chart.getWidth();
        float y = 0;
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        MotionEvent down_event = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_DOWN,
            x, y, 0
        );

        MotionEvent up_event = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_UP,
            x, y, 0
        );

        chart.dispatchTouchEvent(down_event);
        chart.dispatchTouchEvent(up_event);
    }

    @OnClick(R.id.rent_layout)
    public void onRentLayoutClick(View v) {
        // Same simulated tap as onSaleLayoutClick, but at the bottom-right corner (y = chart
        // height).
        float x = chart.getWidth();
        float y = chart.getHeight();
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        MotionEvent down_event = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_DOWN,
            x, y, 0
        );

        MotionEvent up_event = MotionEvent.obtain(
            downTime,
            eventTime,
            MotionEvent.ACTION_UP,
            x, y, 0
        );

        chart.dispatchTouchEvent(down_event);
        chart.dispatchTouchEvent(up_event);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (item != null && item.selectedPositionSpinner != position) {
            Logger.d(TAG, "onItemSelected");
            item.isClicked = true;
            monthSpinner.setBackgroundResource(R.drawable.apt_detail_chart_spinner_bg_nor);
            item.selectedPositionSpinner = position;
            int month = getMonth(position);
            loadChartData(month);
        }
    }

    /**
     * Maps spinner positions to months: 0 gives 6, 1 gives 12, 2 gives 24. Any other position
     * falls back to 6.
     */
    private int getMonth(int position) {
        int month;
        switch (position) {
            case 0:
                month = 6;
                break;
            case 1:
                month = 12;
                break;
            case 2:
                month = 24;
                break;
            default:
                month = 6;
                break;
        }

        return month;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        monthSpinner.setBackgroundResource(R.drawable.apt_detail_chart_spinner_bg_nor);
    }
}
