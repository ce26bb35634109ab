/*
 * Marker popup drawn at a touched chart point; it shows the month and the rent and sale prices of
 * the API data item attached to the entry. refreshContent fills three text views found in the
 * inflated layout, and the two offset methods place the popup so it stays on screen.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.altatec.apis.model.PropAptsIdPricePerAreaResultDataItem;

import java.text.DecimalFormat;

class AptDetailQuotationChartMarkerView extends MarkerView {
    private TextView titleContent, jeonseContent, memeContent;

    public AptDetailQuotationChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        titleContent = (TextView) findViewById(R.id.titleContent);
        jeonseContent = (TextView) findViewById(R.id.jeonseContent);
        memeContent = (TextView) findViewById(R.id.memeContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An entry without an attached data item of this type leaves the previous text in place.
        if(e.getData() != null && e.getData() instanceof PropAptsIdPricePerAreaResultDataItem) {
            try {
                PropAptsIdPricePerAreaResultDataItem data = (PropAptsIdPricePerAreaResultDataItem) e.getData();

                String tmpData = data.getDate();

                if(!TextUtils.isEmpty(tmpData)) {
                    // Splits on a literal dot, and parsing the month part as an int drops a
                    // leading zero, so 03 shows as 3. A date with no dot or with a non-numeric
                    // month throws, and the exception is reported below instead of crashing the
                    // draw.
                    String[] tmp = tmpData.split("\\.");
                    String year = tmp[0];
                    String month = tmp[1];
                    int tmpMonth = Integer.parseInt(month);
                    titleContent.setText(String.format("%s년 %d월", year, tmpMonth));
                }

                // Groups digits by thousands and appends the unit suffix; for example, 123456
                // shows as 123,456만.
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                jeonseContent.setText(formatter.format(data.getRentPrice()) + "만");
                memeContent.setText(formatter.format(data.getSalesPrice()) + "만");
            } catch (Exception ne) {
                Helper.reportException(getContext(), AptDetailQuotationChartMarkerView.this.getClass().getSimpleName(), ne);
            }
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // on the right half of the screen the marker is drawn to the left of the touch point
        Resources system = Resources.getSystem();
        // Uses the full display width, not the chart width. For example, with 1080 pixels a touch
        // at 700 returns minus the marker width.
        int width = system.getDisplayMetrics().widthPixels;
        int middle = width / 2;

        return xpos < middle ? 0 : - getWidth();
    }

    @Override
    public int getYOffset(float ypos) {
        // moves the marker up when it would not fit below the touch point
        int chartHeight = (int) Utils.convertDpToPixel(166f);
        int yOffset = chartHeight - (int) ypos;
        return yOffset < getHeight() ? -(chartHeight - getHeight()) : 0;
    }
}
