/*
 * Sends one Adbrix event chosen by which keys the tag carries. The first-time-experience key wins
 * outright; otherwise the retention call needs both its name and its param key; any other input is
 * sent as a purchase built from whichever order and product keys are present. The branch order
 * matters: a tag carrying both first-time and retention keys only records the first-time event.
 * Any exception is logged and reported through AppUtils rather than rethrown, so a bad tag never
 * breaks the Tag Manager call.
 */
package com.altatec.analytics.tags;

import android.support.annotation.Keep;

import com.galrovia.jikbang4a.MainApplication;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.tagmanager.CustomTagProvider;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;

import java.util.Arrays;

@Keep
public class IgawAdbrixTag extends BaseTagProvider implements CustomTagProvider {
    @Override
    public void execute() {
        try {
            if (existKey(BaseTagProvider.Keys.FIRST_TIME_EXPERIENCE)) {
                IgawAdbrix.firstTimeExperience(getOrEmptyString(BaseTagProvider.Keys.FIRST_TIME_EXPERIENCE));

            } else if (existKey(BaseTagProvider.Keys.RETENTION_NAME) && existKey(BaseTagProvider.Keys.RETENTION_PARAM)) {
                IgawAdbrix.retention(getOrEmptyString(BaseTagProvider.Keys.RETENTION_NAME), getOrEmptyString(BaseTagProvider.Keys.RETENTION_PARAM));

            } else {
                IgawCommerceProductModel product = new IgawCommerceProductModel();
                // With no order-id key the purchase is still sent, using this empty order id.
                String orderId = "";

                if (existKey(BaseTagProvider.Keys.ORDER_ID))
                    orderId = getOrEmptyString(BaseTagProvider.Keys.ORDER_ID);

                if (existKey(BaseTagProvider.Keys.PRODUCT_ID))
                    product.setProductID(getOrEmptyString(BaseTagProvider.Keys.PRODUCT_ID));

                if (existKey(BaseTagProvider.Keys.PRODUCT_NAME))
                    product.setProductName(getOrEmptyString(BaseTagProvider.Keys.PRODUCT_NAME));

                if (existKey(BaseTagProvider.Keys.PRICE))
                    product.setPrice(getOrZeroDouble(BaseTagProvider.Keys.PRICE));

                if (existKey(BaseTagProvider.Keys.QUANTITY))
                    product.setQuantity(getOrZeroInt(BaseTagProvider.Keys.QUANTITY));

                if (existKey(BaseTagProvider.Keys.CURRENCY))
                    product.setCurrency(IgawCommerce.Currency.getCurrencyByCurrencyCode((String) getOrDefault(BaseTagProvider.Keys.CURRENCY, "KRW")));

                if (existKey(BaseTagProvider.Keys.CATEGORY)) {
                    String category = getOrEmptyString(BaseTagProvider.Keys.CATEGORY);
                    // The dot is escaped because split takes a regex, where a bare dot would match
                    // every character.
                    String categories[] = category.split("\\.");
                    // copyOf makes exactly five levels: it pads with nulls or drops extra levels.
                    // For example, "home.rent" becomes ["home","rent",null,null,null], and the
                    // loop turns that into ["home","rent","empty","empty","empty"]. An empty
                    // category splits to [""], so only levels 1 to 4 get "empty".
                    String categoryFullStrings[] = Arrays.copyOf(categories, 5);
                    for (int i = categories.length; i < categoryFullStrings.length; ++i) {
                        categoryFullStrings[i] = "empty";
                    }

                    // The category model is created with an empty name; the five-level array set
                    // next carries the real path.
                    IgawCommerceProductCategoryModel igawCommerceProductCategoryModel = IgawCommerceProductCategoryModel.create("");
                    igawCommerceProductCategoryModel.setCategoryFullString(categoryFullStrings);
                    product.setCategory(igawCommerceProductCategoryModel);
                }

                // The payment method is always MobilePayment, whatever the tag says.
                IgawAdbrix.purchase(MainApplication.getInstance().getApplicationContext(), orderId, product, IgawCommerce.IgawPaymentMethod.MobilePayment);
                Logger.debug(getTAG(), "send event success");
            }

        } catch (Exception e) {
            Logger.error(getTAG(), e.getMessage(), e);
            AppUtils.logException(e);
        }
    }
}
