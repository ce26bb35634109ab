/*
 * Fills one row of the trade list from either a rent or a sales record: the date, a description of
 * type, supply area and floor, and a price. The area unit follows the isChanged flag passed by the
 * adapter. The description is parsed as HTML so that the unit and the label can be styled.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.altatec.apis.model.PropAptsIdTransactionResultRent;
import com.altatec.apis.model.PropAptsIdTransactionResultSales;

import java.util.Locale;

public class RealTradeListHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "RealTradeListHolder";
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.desc_text)
    TextView descText;
    @BindView(R.id.price_text)
    TextView priceText;
    

    public RealTradeListHolder(View itemView) {
        super(itemView);
        // Fills the three annotated fields, which stay null until this runs.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Any object that is not a rent record is cast as sales, so only these two types may be
     * passed.
     */
    public void bindView(Object trade, boolean isChanged) {
        if (trade instanceof PropAptsIdTransactionResultRent) {
            PropAptsIdTransactionResultRent item = ((PropAptsIdTransactionResultRent) trade);
            // utime is in seconds; multiplying by the long 1000L gives milliseconds without int
            // overflow.
            dateText.setText(Helper.timeToDateString(item.getUtime() * 1000L));

            Logger.d(TAG, "timemillis : " + Helper.timeToDateString(item.getUtime() * 1000L));
            String areaString;
            if(isChanged)
            {
                // isChanged selects gross area in p units; otherwise m2 is shown with a
                // superscript 2. Both use two decimals, so 84.5 prints as 84.50.
                areaString = String.format(Locale.KOREAN,"%.2f평<small><small><font color=#757575>(공급면적)</font></small></small>", item.getGrossArea().getP());
            }else{
                areaString = String.format(Locale.KOREAN,"%.2fm<sup><small><small>2</small></small></sup><small><small><font color=#757575>(공급면적)</font></small></small>", item.getGrossArea().getM2());
            }
            descText.setText(Html.fromHtml(item.getType() + " · " + areaString + " · " + item.getFloor()));
            // Deposit is divided by 10000 and shown with one decimal, so 35000 gives 3.5; the 월세
            // branch adds the monthly rent as a whole number. Any other type value leaves
            // priceText untouched.
            if (item.getType().equals("전세")) {
                priceText.setText(String.format(Locale.KOREA,"%.1f억", item.getDepositPrice() / 10000.f));
            } else if (item.getType().equals("월세")) {
                priceText.setText(String.format(Locale.KOREA,"%.1f억 / %d만", item.getDepositPrice() / 10000.f, item.getRentPrice()));
            }
        } else {
            PropAptsIdTransactionResultSales item = ((PropAptsIdTransactionResultSales) trade);
            dateText.setText(Helper.timeToDateString(item.getUtime() * 1000L));
            Logger.d(TAG, "timemillis : " + Helper.timeToDateString(item.getUtime() * 1000L));
            String areaString;
            if(isChanged)
            {
                areaString = String.format(Locale.KOREAN,"%.2f평<small><small><font color=#757575>(공급면적)</font></small></small>", item.getGrossArea().getP());
            }else{
                areaString = String.format(Locale.KOREAN,"%.2fm<sup><small><small>2</small></small></sup><small><small><font color=#757575>(공급면적)</font></small></small>", item.getGrossArea().getM2());
            }
            descText.setText(Html.fromHtml(item.getType() + " · " + areaString + " · " + item.getFloor()));
            // The sales price is scaled the same way, so 123400 gives 12.3.
            priceText.setText(String.format(Locale.KOREA,"%.1f억", item.getSalesPrice() / 10000.f));
        }
    }
}
