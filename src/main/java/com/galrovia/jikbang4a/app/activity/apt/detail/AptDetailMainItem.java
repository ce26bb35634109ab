/*
 * Holds the header fields of an apartment detail result and builds two HTML-styled texts from the
 * filter stored by APTFilterDAO. getCountText and getFilterText both start with isDefaultFilter,
 * and getFilterText then reads the stored filter again to append deal type, price, monthly fee and
 * size tags. Counts come from aptData, which the constructor and newData both assign, so the texts
 * follow the latest result.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.text.TextUtils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.APTFilter;
import com.galrovia.jikbang4a.realm.APTFilterDAO;
import com.altatec.apis.model.PropAptsIdResult;

import java.util.ArrayList;
import java.util.Collections;

public class AptDetailMainItem extends BaseAptDetailItem {
    PropAptsIdResult aptData;

    private String name, desc, vr360, introImg;
    private float score;

    /**
     * True when the stored filter equals a fresh APTFilter built from its deal type alone, meaning
     * no other setting differs from those starting values; the DAO is read on every call.
     */
    boolean isDefaultFilter() {
        APTFilter filter = APTFilterDAO.find();
        APTFilter newFilter = new APTFilter(filter.getDealType());
        return filter.equals(newFilter);
    }

    public String getCountText() {
        if (isDefaultFilter())
            return "필터 조건을 변경하여 원하시는 매물을 찾아보세요";
        else {
            // The text wraps the count in bold and font tags, e.g. an item count of 12 is placed
            // inside them, so it needs an HTML-aware view to appear styled.
            return String.format("검색조건에 맞는 매물이 <b><font color='#ffa409'>%s개</font></b> 있습니다.", getRoomsCount());
        }
    }

    /**
     * isChanged selects pyong values and unit when true, meter values and unit when false. Tags
     * are appended in the order deal type, price, monthly fee, size, and every tag after the deal
     * type is prefixed by a space.
     */
    public String getFilterText(boolean isChanged) {
        StringBuilder sb = new StringBuilder();
        APTFilter filter = APTFilterDAO.find();

        // Only SALES and RENT return early here; another deal type with a default filter falls
        // through to the tag building below.
        if (isDefaultFilter()) {
            if (filter.getDealType() == APTFilter.DealType.SALES) {
                return String.format("#매매 매물이 <b><font color='#ffa409'>%s개</font></b> 있습니다.", getRoomsCount());
            } else if (filter.getDealType() == APTFilter.DealType.RENT) {
                return String.format("#전월세 매물이 %s개 있습니다.", getRoomsCount());
            }
        }

        if (filter.getDealType() == APTFilter.DealType.SALES) {
            sb.append("#매매");

            // 가격 정보
            if (filter.isFilteredSalePrice()) {
                // The left and right indexes pick labels from the sale price table, and equal
                // labels collapse into one tag, e.g. both indexes on label 5 give #5 followed by
                // UNIT_PRICE_UK.
                String left = APTFilter.Companion.getAPT_SALE_PRICE_VALUES().get(filter.getSalePriceLeft());
                String right = APTFilter.Companion.getAPT_SALE_PRICE_VALUES().get(filter.getSalePriceRight());
                if (TextUtils.equals(left, right)) {
                    sb.append(" #" + left + APTFilter.Companion.getUNIT_PRICE_UK());
                } else {
                    sb.append(" #" + left + APTFilter.Companion.getUNIT_PRICE_UK() + "~" + right);

                    // The top table entry gets no unit after it, so a range reaching index
                    // size()-1 ends with the bare last label.
                    if (filter.getSalePriceRight() != (APTFilter.Companion.getAPT_SALE_PRICE_VALUES().size() - 1))
                        sb.append(APTFilter.Companion.getUNIT_PRICE_UK());
                }
            }
        }

        if (filter.getDealType() == APTFilter.DealType.RENT) {
            // Both fee bounds at index 0 mean no monthly fee is wanted, so the deposit-only tag is
            // used and the fee tags below are skipped even if isFilteredMonthlyFee is true.
            boolean depositOnly = filter.getMonthlyFeeLeft() == 0 && filter.getMonthlyFeeRight() == 0;

            // 월세, 전세
            if (depositOnly)
                sb.append("#전세");
            else
                sb.append("#전월세");

            // 가격 정보
            if (filter.isFilteredRentDeposit()) {
                String left = APTFilter.Companion.getAPT_RENT_DEPOSIT_PRICE_VALUES().get(filter.getRentDepositLeft());
                String right = APTFilter.Companion.getAPT_RENT_DEPOSIT_PRICE_VALUES().get(filter.getRentDepositRight());
                if (TextUtils.equals(left, right)) {
                    sb.append(" #" + left + APTFilter.Companion.getUNIT_PRICE_UK());
                } else {
                    sb.append(" #" + left + APTFilter.Companion.getUNIT_PRICE_UK() + "~" + right);

                    if (filter.getRentDepositRight() != (APTFilter.Companion.getAPT_RENT_DEPOSIT_PRICE_VALUES().size() - 1))
                        sb.append(APTFilter.Companion.getUNIT_PRICE_UK());
                }
            } else
                sb.append(" #전체가격");

            // Fee tags use UNIT_PRICE_MAN but follow the same equal-label and top-entry rules as
            // the price tags.
            if (filter.isFilteredMonthlyFee() && !depositOnly) {
                String left = APTFilter.Companion.getAPT_RENT_MONTHLY_FEE_VALUES().get(filter.getMonthlyFeeLeft());
                String right = APTFilter.Companion.getAPT_RENT_MONTHLY_FEE_VALUES().get(filter.getMonthlyFeeRight());
                if (TextUtils.equals(left, right)) {
                    sb.append(" #" + left + APTFilter.Companion.getUNIT_PRICE_MAN());
                } else {
                    sb.append(" #" + left + APTFilter.Companion.getUNIT_PRICE_MAN() + "~" + right);

                    if (filter.getMonthlyFeeRight() != (APTFilter.Companion.getAPT_RENT_MONTHLY_FEE_VALUES().size() - 1))
                        sb.append(APTFilter.Companion.getUNIT_PRICE_MAN());
                }
            }
        }

        // 사이즈 정보
        if (filter.isFilteredSize()) {
            ArrayList<Integer> selectedArray = filter.getSelectedSizeIndex();
            // Sorts in place so size tags follow ascending index order, e.g. a selection of 3 and
            // 0 prints index 0 first.
            Collections.sort(selectedArray);

            for (int index : selectedArray) {
                APTFilter.APTFilterSizeRange sizeRange = APTFilter.Companion.getAPT_SIZE_VALUES()[index];
                int start = isChanged ? sizeRange.component1().getPyong() : sizeRange.component1().getMeter();
                int end = isChanged ? sizeRange.component2().getPyong() : sizeRange.component2().getMeter();
                String unit = isChanged ? APTFilter.Companion.getUNIT_SIZE_PYONG() : APTFilter.Companion.getUNIT_SIZE_METER();

                sb.append(" #");
                // A start of 0 marks the lowest band and an end of Integer.MAX_VALUE the highest,
                // each worded against a single bound; every size tag ends in a space, so the
                // result can end with one.
                if (start == 0)
                    sb.append(end + unit + "형대 미만 ");
                else if (end == Integer.MAX_VALUE) {
                    sb.append(start + unit + "형대 이상 ");
                } else {
                    sb.append(start + unit + "형대 ");
                }
            }
        } else
            sb.append(" #전체면적");

        return sb.toString();
    }

    public String getRoomsCount() {
        return aptData.getItemCnt().toString();
    }

    public String getAPTBrandImage() {
        return aptData.getBrandImg()+"?h=184";
    }

    /**
     * Passes the result and the main layout to the base class; score stays 0 when the review score
     * is null.
     */
    public AptDetailMainItem(PropAptsIdResult item) {
        super(item, R.layout.item_apt_detail_main);
        this.aptData = item;

        setTitle(item.getTitle());
        this.name = item.getName();
        this.desc = item.getDesc();
        this.vr360 = item.getVr360();
        this.introImg = item.getIntroImg();
        if(item.getReviewScore() != null)
            this.score = item.getReviewScore().floatValue();
    }

    /**
     * This rebinds the same fields as the constructor. aptData is reassigned too, so getRoomsCount
     * reads the newest result.
     */
    public void newData(PropAptsIdResult item) {
        // Replaces the base class's item as the constructor's super call did; a null review score
        // keeps the previous score instead of resetting it.
        setParentItem(item);
        this.aptData = item;

        setTitle(item.getTitle());
        this.name = item.getName();
        this.desc = item.getDesc();
        this.vr360 = item.getVr360();
        this.introImg = item.getIntroImg();
        if(item.getReviewScore() != null)
            this.score = item.getReviewScore().floatValue();
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getVr360() {
        return vr360;
    }

    public String getIntroImg() {
        return introImg;
    }

    public float getScore() {
        return score;
    }
}
