// Stand-in for IGAWorks' com.igaworks.commerce.IgawCommerce: its currency and payment method types.
package com.igaworks.commerce;

import java.util.Locale;

public class IgawCommerce {
    public enum Currency {
        KR_KRW("KRW"), US_USD("USD"), JP_JPY("JPY"), EU_EUR("EUR"), UK_GBP("GBP"), CN_CNY("CNY"), TW_TWD("TWD"),
        HK_HKD("HKD");

        private final String code;

        Currency(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /** The currency of an ISO 4217 code, or null when it is not one of these. */
        public static Currency getCurrencyByCurrencyCode(String code) {
            if (code == null) {
                return null;
            }
            String upper = code.toUpperCase(Locale.US);
            for (Currency currency : values()) {
                if (currency.code.equals(upper)) {
                    return currency;
                }
            }
            return null;
        }
    }

    public enum IgawPaymentMethod {
        CreditCard, BankTransfer, MobilePayment, ETC
    }
}
