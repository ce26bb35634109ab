/*
 * Shows an apartment's sale and rent price history as a full-screen landscape line chart, with a
 * spinner that chooses a 6, 12 or 24 month window. onCreate fills the header texts from intent
 * extras and starts loadChartData for 24 months without a toast. The first load fetches the
 * price-per-area result on a background task and caches it in areaResult. Once it is cached, later
 * spinner choices redraw from that same result: getSpinnerData decides which windows the data can
 * offer, and getLineData builds the two datasets for the chosen month count.
 * selectedPositionSpinner is shared by the load path and onItemSelected, so a programmatic
 * selection does not start another load.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Settings;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsIdPricePerAreaResult;

import java.util.ArrayList;
import java.util.List;

public class AptDetailQuotationChartFull extends BaseActivity implements AdapterView.OnItemSelectedListener {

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
    @BindView(R.id.chart_desc)
    TextView chartDesc;

    @BindView(R.id.chart)
    AptDetailQuotationChartView chart;

    /**
     * Starts empty and is refilled from getSpinnerData each time chart data is shown;
     * onItemSelected maps its positions to 6, 12 or 24 months.
     */
    ArrayAdapter spinnerAdapter;
    @BindView(R.id.monthSpinner)
    AppCompatSpinner monthSpinner;
    @BindView(R.id.spinnerDimLayer)
    View spinnerDimLayer;

    /**
     * Holds the fetched result; while it is non-null, loadChartData never calls the API again, so
     * later month choices reuse the data fetched for 24 months.
     */
    PropAptsIdPricePerAreaResult areaResult;
    /**
     * Stays 0 when the activity is started without an intent or without the apt_id extra.
     */
    int aptId;

    /**
     * Starts at 2, the 24 month entry, which matches the initial 24 month load; onItemSelected
     * ignores a selection equal to it.
     */
    int selectedPositionSpinner = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests landscape before the layout is inflated, and lets the sensor pick between the
        // two landscape directions.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        setContentView(R.layout.activity_detail_quotation_chart_full);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent != null) {
            // The caller must supply both change extras, since their fields are read directly
            // below.
            APTDetailQuotationItem.AptPriceChangeData saleData = (APTDetailQuotationItem.AptPriceChangeData) intent.getSerializableExtra("sale_price_changed");
            APTDetailQuotationItem.AptPriceChangeData rentData = (APTDetailQuotationItem.AptPriceChangeData) intent.getSerializableExtra("rent_price_changed");

            updatedDate.setText(intent.getStringExtra("update_date"));

            salePrice.setText(intent.getStringExtra("sale_price"));
            // Sale and rent share the single unit extra.
            salePriceUnit.setText(intent.getStringExtra("unit"));
            salePriceChanged.setText(saleData.text);
            salePriceChanged.setTextColor(saleData.textColor);
            salePriceChanged.setCompoundDrawablesWithIntrinsicBounds(saleData.leftDrawableResId, 0, 0, 0);

            rentPrice.setText(intent.getStringExtra("rent_price"));
            rentPriceUnit.setText(intent.getStringExtra("unit"));
            rentPriceChanged.setText(rentData.text);
            rentPriceChanged.setTextColor(rentData.textColor);
            rentPriceChanged.setCompoundDrawablesWithIntrinsicBounds(rentData.leftDrawableResId, 0, 0, 0);

            chartDesc.setText(intent.getStringExtra("chart_desc"));

            aptId = intent.getIntExtra("apt_id", 0);
        }

        List<String> tmpda = new ArrayList<>();

        monthSpinner.setDropDownVerticalOffset(Helper.pxFromDp(28));
        // Each item is inflated from the spinner item layout, with its label placed in
        // contentTextView; the backing list stays empty until data arrives.
        spinnerAdapter = new ArrayAdapter(this, R.layout.apt_detail_quotation_spinner_item, R.id.contentTextView, tmpda);
        monthSpinner.setAdapter(spinnerAdapter);
        monthSpinner.setDropDownVerticalOffset(Helper.pxFromDp(28));
        monthSpinner.setOnItemSelectedListener(this);

        // Passing false suppresses the short-data toast on the first load, when the user has not
        // picked anything yet.
        loadChartData(aptId,24, false);
    }

    /**
     * Overload used for user selections, so the toast may be shown.
     */
    public void loadChartData(final int aptId, final int month) {
        loadChartData(aptId, month, true);
    }

    public void loadChartData(final int aptId, final int month, boolean showToast) {

        // Copied into a final local so the anonymous task below can read it.
        final boolean isNeedToast = showToast;

        // cache된 값이 있으면, 있는 데이터를 이용한다.
        if(areaResult != null) {
            List<String> tmp = getSpinnerData(areaResult);
            spinnerAdapter.clear();
            spinnerAdapter.addAll(tmp);
            spinnerAdapter.notifyDataSetChanged();

            // With only the 6 month entry, the spinner is disabled and the dim layer is shown over
            // it. For example, 5 data items give one entry, while 8 give two and enable the
            // spinner.
            boolean isEnableSpinner = tmp.size() > 1;
            monthSpinner.setEnabled(isEnableSpinner);
            spinnerDimLayer.setVisibility(isEnableSpinner ? View.GONE : View.VISIBLE);


            // The new month value is passed only to getLineData here; the cached result itself is
            // not fetched again.
            LineData data = getLineData(areaResult, month);
            // Clearing first drops the previous window's data, and notifyDataSetChanged makes the
            // chart recompute from the new data before it redraws.
            chart.clear();
            chart.setData(data);
            chart.notifyDataSetChanged();

            if(isNeedToast) {
                int dataCount = data.getXValCount();
                // The toast fires when fewer x values exist than the chosen window asks for. For
                // example, position 2 (24 months) with 18 values shows the count 18.
                if(
                        (dataCount < 6 && selectedPositionSpinner == 0)
                                || (dataCount < 12 && selectedPositionSpinner == 1)
                                || (dataCount < 24 && selectedPositionSpinner == 2)
                        ) {
                    Toast.makeText(MainApplication.getMainApplicationContext(), String.format("%d개월의시세정보만존재합니다.", dataCount), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Without a cache, the result is fetched off the main thread; onPreExecute and
            // onPostExecute run on the main thread, so they may touch the chart and the spinner.
            new AsyncTask<Void, Void, PropAptsIdPricePerAreaResult>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    chart.startLoading();
                }

                @Override
                protected PropAptsIdPricePerAreaResult doInBackground(Void... voids) {
                    Settings settings = new Settings(MainApplication.getMainApplicationContext());
                    // The apartment id and month are sent as strings, together with the device
                    // uuid and user token from Settings and the fixed platform value android.
                    return new ApisFactory()
                            .build(ZigbangapiClient.class)
                            .propertyApartmentsApartmentIdPricePerAreaV1Get(String.valueOf(aptId), settings.uuid(), settings.getUserToken(), "android", String.valueOf(month));
                }

                @Override
                protected void onPostExecute(PropAptsIdPricePerAreaResult propAptsIdPricePerAreaResult) {
                    super.onPostExecute(propAptsIdPricePerAreaResult);
                    // Cached even when null; in that case the next load fetches again.
                    areaResult = propAptsIdPricePerAreaResult;

                    chart.stopLoading();

                    List<String> tmp = getSpinnerData(areaResult);

                    spinnerAdapter.clear();
                    spinnerAdapter.addAll(tmp);
                    spinnerAdapter.notifyDataSetChanged();
                    // Every non-null response yields at least "6개월", so this selects the widest
                    // available window, matching the 24-month initial load.
                    if(tmp.size() >= 1) {
                        selectedPositionSpinner = tmp.size() - 1;
                        // selectedPositionSpinner is updated before setSelection, so the resulting
                        // onItemSelected call sees the same position and returns without
                        // reloading.
                        monthSpinner.setSelection(selectedPositionSpinner);
                    }
                    monthSpinner.setEnabled(tmp.size() > 1);


                    // month is the value this fetch requested, which is 24 on the first load.
                    LineData data = getLineData(areaResult, month);
                    chart .clear();
                    chart.setData(data);
                    chart.notifyDataSetChanged();

                    if(isNeedToast) {
                        int dataCount = data.getXValCount();
                        // This branch checks only the 12 and 24 month positions against the x
                        // value count.
                        if((dataCount < 12 && selectedPositionSpinner == 1)
                                || (dataCount < 24 && selectedPositionSpinner == 2)) {
                            Toast.makeText(MainApplication.getMainApplicationContext(), String.format("%d개월의시세정보만존재합니다.", dataCount), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Returns null for a null result. Otherwise it adds the sale set and then the rent set over
     * the shared x labels from the chart data helper, and a value text size of 0 hides the point
     * labels.
     */
    public LineData getLineData(PropAptsIdPricePerAreaResult result, int month) {
        if(result != null) {
            APTDetailQuotationItem.AptDetailQuotationChartData data = new APTDetailQuotationItem.AptDetailQuotationChartData(result.getData(), month);
            if(data != null) {
                ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
                sets.add(getSaleDataSet(data.saleData));
                sets.add(getRentDataSet(data.rentData));
                LineData chartData = new LineData(data.xValues, sets);
                chartData.setValueTextColor(Color.WHITE);
                chartData.setValueTextSize(0);
                return chartData;
            }
        }
        return null;
    }

    /**
     * Offers 6 months whenever there is a result, 12 when more than 6 items exist and 24 when more
     * than 12 do. For example, 13 items give all three entries and 7 give two, while a null result
     * gives an empty list.
     */
    private List<String> getSpinnerData(PropAptsIdPricePerAreaResult result) {
        List<String> tmp = new ArrayList<>();
        if(result != null) {
            tmp = new ArrayList<>();
            tmp.add("6개월");
            if(result!= null) {
                int length = result.getData() == null ? 0 : result.getData().size();
                if (length > 6) {
                    tmp.add("12개월");
                }
                if (length > 12) {
                    tmp.add("24개월");
                }
            }
        }
        return tmp;
    }

    @OnClick(R.id.rotate_chart)
    public void onRotateChartClick(View v) {
        // Finishing closes this landscape screen and returns to whatever started it.
        this.finish();
    }

    /**
     * Rent series in green on the left axis, with lines of width 2 and solid dots of radius 3. It
     * has no fill, and a touched point shows only a vertical highlight line.
     */
    private LineDataSet getRentDataSet(List<Entry> values) {
        LineDataSet set1 = new LineDataSet(values, "전세");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.rgb(54, 208, 133));
        set1.setCircleColor(Color.rgb(54, 208, 133));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setFillColor(Color.rgb(54, 208, 133));
        set1.setHighLightColor(Color.RED);
        set1.setDrawCircleHole(false);
        set1.setDrawFilled(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setHighlightLineWidth(1f);
        return set1;
    }

    /**
     * Same styling as the rent series but in orange, so the two lines differ only by color and
     * label.
     */
    private LineDataSet getSaleDataSet(List<Entry> values) {
        LineDataSet set2 = new LineDataSet(values, "매매");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(Color.rgb(255, 150, 0));
        set2.setCircleColor(Color.rgb(255, 150, 0));
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setFillAlpha(65);
        set2.setDrawCircleHole(false);
        set2.setFillColor(Color.rgb(255, 150, 0));
        set2.setHighLightColor(Color.RED);
        set2.setDrawFilled(false);
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawVerticalHighlightIndicator(true);
        set2.setHighlightLineWidth(1f);
        return set2;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores repeats of the current position, which also absorbs the callback that
        // setSelection produces after a fetch.
        if(i == selectedPositionSpinner) {
            return;
        }
        selectedPositionSpinner = i;

        int catchedSelectedItem = 6;

        // Positions 0, 1 and 2 follow the order in which getSpinnerData adds its labels; any other
        // position keeps the default of 6.
        switch (i) {
            case 0:
                catchedSelectedItem = 6;
                break;
            case 1:
                catchedSelectedItem = 12;
                break;
            case 2:
                catchedSelectedItem = 24;
                break;
        }

        // Uses the overload that shows the toast.
        loadChartData(aptId, catchedSelectedItem);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
