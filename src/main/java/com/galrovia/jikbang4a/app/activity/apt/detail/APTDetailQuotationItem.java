/*
 * Builds the price-quotation section of an apartment detail list from the apartment's current
 * per-size prices, local-area prices and a fetched price history. The constructor copies the
 * per-size and local price blocks, and the formatting helpers turn them into labels, amounts and
 * change badges. loadChartData fetches the per-area price history once on a background task and
 * caches it in areaResult. It then hands the registered listener a LineData built by getLineData
 * plus the period labels from getSpinnerData, and later calls reuse the cache.
 * setChartDataListener has to run before a result is delivered, or that result is cached without
 * being reported.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.support.Settings;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.PropAptsIdPricePerAreaResult;
import com.altatec.apis.model.PropAptsIdPricePerAreaResultDataItem;
import com.altatec.apis.model.PropAptsIdResult;
import com.altatec.apis.model.PropAptsIdResultLocalPricePerSize;
import com.altatec.apis.model.PropAptsIdResultPricePerSize;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class APTDetailQuotationItem extends BaseAptDetailItem {

    public boolean isClicked = false;
    PropAptsIdResultPricePerSize pricePerSizeData;
    PropAptsIdResultLocalPricePerSize localPricePerSizeData;

    PropAptsIdPricePerAreaResult areaResult;

    /**
     * Index into the period labels from getSpinnerData; index 1 is the twelve-month label, which
     * exists only when the history has more than six points.
     */
    int selectedPositionSpinner = 1;

    APTDetailChartDataListener chartDataListener;

    public APTDetailQuotationItem(PropAptsIdResult parentItem) {
        super(parentItem, R.layout.item_apt_detail_quotation);
        // Both blocks stay null when the apartment or its per-size block is missing, and the local
        // block is read only when the per-size block exists, so the helpers below test for null
        // first.
        if (parentItem != null && parentItem.getPricePerSize() != null) {
            pricePerSizeData = parentItem.getPricePerSize();
            localPricePerSizeData = parentItem.getLocalPricePerSize();
        }
    }

    /**
     * month is how many of the most recent history points to plot. With a cached result the
     * listener is called at once on the caller's thread; otherwise the request runs in
     * doInBackground and the listener is called from onPostExecute.
     */
    public void loadChartData(final int month) {
        if (areaResult != null) {
            if (chartDataListener != null) {
                List<String> spinnerDatas = getSpinnerData(areaResult);
                chartDataListener.onReceive(getLineData(areaResult, month), spinnerDatas, spinnerDatas.size() > 1);
            }
        } else {
            new AsyncTask<Void, Void, PropAptsIdPricePerAreaResult>() {
                @Override
                protected PropAptsIdPricePerAreaResult doInBackground(Void... params) {
                    Settings settings = new Settings(MainApplication.getMainApplicationContext());
                    ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);
                    // Requests 24 points of per-area price history for this apartment id, sending
                    // the stored device uuid and user token.
                    PropAptsIdPricePerAreaResult result = client.propertyApartmentsApartmentIdPricePerAreaV1Get(String.valueOf(getAptId()), settings.uuid(), settings.getUserToken(), "android", String.valueOf(24));
                    return result;
                }

                @Override
                protected void onPostExecute(PropAptsIdPricePerAreaResult result) {
                    super.onPostExecute(result);
                    // A null result is cached as null too, which gives an empty label list and
                    // null LineData, and the next loadChartData call fetches again.
                    areaResult = result;

                    List<String> spinnerDatas = getSpinnerData(areaResult);
                    // Selects the twelve-month label whenever it exists, that is when the history
                    // has more than six points.
                    if (spinnerDatas.size() > 1) {
                        selectedPositionSpinner = 1;
                    }
                    if (chartDataListener != null) {
                        chartDataListener.onReceive(getLineData(areaResult, month), spinnerDatas, spinnerDatas.size() > 1);
                    }
                }
            }.execute();
        }
    }

    /**
     * The number of labels grows with the history length. A null result gives no labels and a null
     * data list gives only the six-month label. Ten items give six and twelve months, and fifteen
     * items give all three.
     */
    private List<String> getSpinnerData(PropAptsIdPricePerAreaResult areaResult) {
        List<String> spinnerDatas = new ArrayList<>();

        if (areaResult == null) {
            return spinnerDatas;
        }

        spinnerDatas = new ArrayList<>();
        spinnerDatas.add("6개월");

        if (areaResult != null) {
            int dataSize = 0;
            if (areaResult.getData() != null) {
                dataSize = areaResult.getData().size();
            }
            if (dataSize > 6) {
                spinnerDatas.add("12개월");
            }
            if (dataSize > 12) {
                spinnerDatas.add("24개월");
            }
        }

        return spinnerDatas;
    }

    public void setChartDataListener(APTDetailChartDataListener listener) {
        this.chartDataListener = listener;
    }

    public int getAptId() {
        return getParentItem().getId();
    }

    /**
     * True when the current sale or rent price per size is nonzero, which is what getLineData uses
     * to decide which series to draw.
     */
    public boolean isPricePerSizeData() {
        if (pricePerSizeData != null) {
            if (pricePerSizeData.getSalesPrice().intValue() != 0 || pricePerSizeData.getRentPrice().intValue() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the local sale or rent price is nonzero; a null local price counts as zero here.
     */
    public boolean isLocalPricePerSizeData() {
        if (localPricePerSizeData != null) {
            if ((localPricePerSizeData.getRentPrice() != null && localPricePerSizeData.getRentPrice().intValue() != 0)
                    || (localPricePerSizeData.getSalesPrice() != null && localPricePerSizeData.getSalesPrice().intValue() != 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the chart from the last monthCount history points. Each series is added only when the
     * matching current price is nonzero, so the chart can hold zero, one or two lines, and the
     * sale line comes before the rent line.
     */
    public LineData getLineData(PropAptsIdPricePerAreaResult areaResult, int monthCount) {

        if (areaResult == null) {
            return null;
        }

        AptDetailQuotationChartData areaChartDatas = new AptDetailQuotationChartData(areaResult.getData(), monthCount);
        if (areaChartDatas == null) {
            return null;
        }

        List<ILineDataSet> lineDataSets = new ArrayList<>();

        if (pricePerSizeData != null && pricePerSizeData.getSalesPrice().intValue() != 0) {
            lineDataSets.add(getSaleDataSet(areaChartDatas.saleData));
        }
        if (pricePerSizeData != null && pricePerSizeData.getRentPrice().intValue() != 0) {
            lineDataSets.add(getRentDataSet(areaChartDatas.rentData));
        }
        LineData newlineData = new LineData(areaChartDatas.xValues, lineDataSets);

        newlineData.setValueTextColor(Color.WHITE);
        // A value text size of zero keeps point values from being drawn on the chart.
        newlineData.setValueTextSize(0f);

        return newlineData;
    }

    public String updateDate() {
        return pricePerSizeData != null ? pricePerSizeData.getAsOfDate() + " 기준/공급면적" : null;
    }

    public String salePrice() {
        if (pricePerSizeData != null) {
            DecimalFormat format = new DecimalFormat("#,###,###");
            return format.format(pricePerSizeData.getSalesPrice()) + "만";
        }
        return null;
    }

    public String getUnitPricePerSize(boolean isEnableChangeUnit) {
        // Chooses the pyeong suffix when unit switching is enabled, and the 3.3 m² suffix
        // otherwise.
        return isEnableChangeUnit ? "/평" : "/3.3m²";
    }

    public String getChartDesc(boolean isEnableChangeUnit) {
        String unit = isEnableChangeUnit ? APTFilter.Companion.getUNIT_SIZE_PYONG() : APTFilter.Companion.getUNIT_SIZE_METER();
        return String.format("(단위:만원/%s)", unit);
    }

    public AptPriceChangeData salePriceChanged() {
        if (pricePerSizeData != null) {
            AptPriceChangeData changed = new AptPriceChangeData();
            changed.leftDrawableResId = R.drawable.detail_ic_graph_up;
            changed.textColor = Color.parseColor("#ff5200");
            // The percentage is shown without its sign, and the direction comes from the icon and
            // colour picked from the sign of the amount. For example, a change of -300 at -1.5
            // percent reads "1.5% (-300만)" with the down icon. The amount keeps its own minus
            // sign, and "+" is added only for a rise.
            String percentChange = pricePerSizeData.getSalesPercentChange().toPlainString().replace("-", "");

            StringBuilder changedText = new StringBuilder();
            changedText.append(percentChange + "% ");
            changedText.append("(");
            // intValue truncates, so an amount strictly between -1 and 1 falls to 0 and takes the
            // neutral icon and grey colour.
            if (pricePerSizeData.getSalesPriceChange().intValue() < 0) {
                changed.leftDrawableResId = R.drawable.detail_ic_graph_down;
                changed.textColor = Color.parseColor("#4a90e2");
            } else if (pricePerSizeData.getSalesPriceChange().intValue() > 0) {
                changedText.append("+");
                changed.leftDrawableResId = R.drawable.detail_ic_graph_up;
                changed.textColor = Color.parseColor("#ff5200");
            } else {
                changed.leftDrawableResId = R.drawable.detail_ic_graph_none;
                changed.textColor = Color.parseColor("#757575");
            }
            changedText.append(pricePerSizeData.getSalesPriceChange() + "만)");

            changed.text = changedText.toString();
            return changed;
        }
        return null;
    }

    public String rentPrice() {
        if (pricePerSizeData != null) {
            DecimalFormat format = new DecimalFormat("#,###,###");
            return format.format(pricePerSizeData.getRentPrice()) + "만";
        }
        return null;
    }

    public AptPriceChangeData rentPriceChanged() {
        if (pricePerSizeData != null) {
            AptPriceChangeData changed = new AptPriceChangeData();

            changed.leftDrawableResId = R.drawable.detail_ic_graph_up;
            changed.textColor = Color.parseColor("#ff5200");

            StringBuilder changedText = new StringBuilder();
            // Uses the same icon, colour and "+" rules as salePriceChanged, keyed on the rent
            // amount. The percentage is appended exactly as returned.
            changedText.append(pricePerSizeData.getRentPercentChange() + "% ");
            changedText.append("(");
            if (pricePerSizeData.getRentPriceChange().intValue() < 0) {
                changed.leftDrawableResId = R.drawable.detail_ic_graph_down;
                changed.textColor = Color.parseColor("#4a90e2");
            } else if (pricePerSizeData.getRentPriceChange().intValue() > 0) {
                changedText.append("+");
                changed.leftDrawableResId = R.drawable.detail_ic_graph_up;
                changed.textColor = Color.parseColor("#ff5200");
            } else {
                changed.leftDrawableResId = R.drawable.detail_ic_graph_none;
                changed.textColor = Color.parseColor("#757575");
            }
            changedText.append(pricePerSizeData.getRentPriceChange() + "만)");

            changed.text = changedText.toString();
            return changed;
        }
        return null;
    }

    private LineDataSet getRentDataSet(List<Entry> chartData) {
        // Green rent series on the left axis, with circles and no fill. Only a vertical highlight
        // line is drawn when a point is selected.
        LineDataSet set1 = new LineDataSet(chartData, "전세");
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

    private LineDataSet getSaleDataSet(List<Entry> chartData) {
        // Orange sale series with the same styling as the rent series, so the two differ only by
        // colour and label.
        LineDataSet set1 = new LineDataSet(chartData, "매매");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.rgb(255, 150, 0));
        set1.setCircleColor(Color.rgb(255, 150, 0));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setDrawCircleHole(false);
        set1.setFillColor(Color.rgb(255, 150, 0));
        set1.setHighLightColor(Color.RED);
        set1.setDrawFilled(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setHighlightLineWidth(1f);
        return set1;
    }

    public String getLocalQuotationTitle() {
        // Each local helper returns null when the local block or its field is absent or empty, so
        // callers can hide the matching view.
        return localPricePerSizeData != null && !TextUtils.isEmpty(localPricePerSizeData.getLocalName())
                ? localPricePerSizeData.getLocalName() + " 시세" : null;
    }

    public String getLocalQuotationDate() {
        return localPricePerSizeData != null && !TextUtils.isEmpty(localPricePerSizeData.getAsOfDate())
                ? localPricePerSizeData.getAsOfDate() + " 기준(한국감정원)" : null;
    }

    public String getLocalQuotationSale() {
        if (localPricePerSizeData != null && localPricePerSizeData.getSalesPrice() != null) {
            DecimalFormat format = new DecimalFormat("#,###,###");
            return format.format(localPricePerSizeData.getSalesPrice()) + "만";
        }
        return null;
    }

    public String getLocalQuotationRent() {
        if (localPricePerSizeData != null && localPricePerSizeData.getRentPrice() != null) {
            DecimalFormat format = new DecimalFormat("#,###,###");
            return format.format(localPricePerSizeData.getRentPrice()) + "만";
        }
        return null;
    }

    /**
     * Turns the tail of a price history into chart x labels and parallel sale and rent entry
     * lists. For example, 24 items with monthCount 6 read items 18 to 23 as x indexes 0 to 5. A
     * monthCount larger than the list takes every item.
     */
    public static class AptDetailQuotationChartData {
        List<PropAptsIdPricePerAreaResultDataItem> graphData;
        List<String> xValues = new ArrayList<String>();
        List<Entry> saleData = new ArrayList<Entry>();
        List<Entry> rentData = new ArrayList<Entry>();

        /**
         * Running extremes over both series. A null price counts as zero and can pull priceMin
         * down to 0, and with no items read both keep their starting sentinels.
         */
        int priceMax = Integer.MIN_VALUE;
        int priceMin = Integer.MAX_VALUE;

        public AptDetailQuotationChartData(List<PropAptsIdPricePerAreaResultDataItem> data, int monthCount) {
            graphData = data;

            int itemCount = Math.min(graphData.size(), monthCount);

            int salePrice = 0;
            int rentPrice = 0;
            for (int i = 0; i < itemCount; i++) {
                PropAptsIdPricePerAreaResultDataItem item = graphData.get((graphData.size() - itemCount) + i);
                // A null item is skipped but i still advances, so that x index gets no entry and
                // the label list grows shorter than the x range.
                if (item == null) continue;

                if (!TextUtils.isEmpty(item.getDate())) {
                    // Keeps the characters at indexes 2 through 6; a string in yyyy-MM-dd form
                    // becomes yy-MM. An item with an empty date still gets entries but adds no
                    // label.
                    xValues.add(item.getDate().substring(2, 7));
                }

                salePrice = item.getSalesPrice() == null ? 0 : item.getSalesPrice();
                rentPrice = item.getRentPrice() == null ? 0 : item.getRentPrice();

                int maxPrice = Math.max(salePrice, rentPrice);
                if (priceMax < maxPrice) {
                    priceMax = maxPrice;
                }

                int minPrice = Math.min(salePrice, rentPrice);
                if (priceMin > minPrice) {
                    priceMin = minPrice;
                }

                // The source item travels with each entry as its data, at the same x index in both
                // series.
                saleData.add(new Entry(salePrice, i, item));
                rentData.add(new Entry(rentPrice, i, item));
            }
        }
    }

    /**
     * Carries an icon resource id, a colour int and the text for one price-change badge, as filled
     * in by salePriceChanged and rentPriceChanged.
     */
    public static class AptPriceChangeData implements Serializable {
        int leftDrawableResId;
        int textColor;
        String text;
    }

    public interface APTDetailChartDataListener {
        /**
         * isEnable is true when more than one period label exists, which happens when the history
         * has more than six points.
         */
        void onReceive(LineData lineData, List<String> spinnerData, boolean isEnable);
    }
}
