/*
 * Holds the area and price summary that AptDetailAreaInfoHolder displays. The constructor picks
 * the rent or sales figures according to the deal type of the stored filter, and every getter and
 * formatter reads that single choice. Areas are returned as HTML-styled Spanned text in one of two
 * units, and prices are converted to a short decimal followed by 억.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.text.Html;
import android.text.Spanned;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.altatec.apis.model.AreaPrice;
import com.altatec.apis.model.PropAptsIdResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class AptDetailAreaInfoItem extends BaseAptDetailItem {

    /**
     * Assigned only in the constructor, and only when the filter's deal type is RENT or SALES;
     * every method below reads it.
     */
    AreaPrice areaPrice;

    public AptDetailAreaInfoItem(PropAptsIdResult item) {
        super(item, R.layout.item_apt_detail_area_info);

        // The rent or sales choice follows the saved filter at construction time, so later filter
        // changes do not affect an item that already exists.
        APTFilter.DealType filterType = APTFilterDAO.find().getDealType();

        if (filterType == APTFilter.DealType.RENT) {
            areaPrice = item.getArea().getRent();
        }

        if (filterType == APTFilter.DealType.SALES) {
            areaPrice = item.getArea().getSales();
        }
    }

    public int getTypeCount() {
        return areaPrice.getAreaCount();
    }

    public int getHouseHolds() {
        return areaPrice.getHouseholds();
    }

    public Spanned minSizeHTMLString(boolean isChanged) {
        float minSize;
        // true uses the P value with a 평 suffix; false uses the M2 value with an HTML superscript
        // 2.
        if (isChanged) {
            minSize = areaPrice.getMinGrossArea().getP().floatValue();
        } else {
            minSize = areaPrice.getMinGrossArea().getM2().floatValue();
        }
        return Html.fromHtml(getAreaString(minSize, isChanged));
    }

    public Spanned maxSizeHTMLString(boolean isChanged) {
        float maxSize;
        if (isChanged) {
            maxSize = areaPrice.getMaxGrossArea().getP().floatValue();
        } else {
            maxSize = areaPrice.getMaxGrossArea().getM2().floatValue();
        }
        return Html.fromHtml(getAreaString(maxSize, isChanged));
    }

    public String minPriceString() {
        return getPriceString(areaPrice.getType(), areaPrice.getMinPrice().intValue());
    }

    public String maxPriceString() {
        return getPriceString(areaPrice.getType(), areaPrice.getMaxPrice().intValue());
    }

    /**
     * The price arrives as an int value widened to float. The result is "<type> <amount>억", with
     * the amount from priceFormatedString.
     */
    private String getPriceString(String typeString, float price) {
        return String.format("%s %s억", typeString, priceFormatedString(price));
    }

    private String getAreaString(float area, boolean isChanged) {
        String value;
        if (isChanged) {
            // Two decimals are always shown: 84.5 becomes "84.50평".
            value = String.format(Locale.KOREAN, "%.2f평", area);
        } else {
            value = String.format(Locale.KOREAN, "%.2f<small><small>m<sup><small>2</small></sup></small></small>", area);
        }
        return value;

    }

    private String priceFormatedString(float value) {
        // Divides by 10000, rounds half-up to one decimal, then drops trailing zeros. 35000
        // becomes "3.5", 30000 becomes "3", and 300000 becomes 3E+1 after stripping, which
        // toPlainString prints as "30".
        return new BigDecimal(value).divide(BigDecimal.valueOf(10000), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
