// Stand-in for IGAWorks' com.igaworks.adbrix.IgawAdbrix: keeps the first-time-experience, retention and purchase
// events sent to it, in order.
package com.igaworks.adbrix;

import android.content.Context;

import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

import java.util.ArrayList;
import java.util.List;

public class IgawAdbrix {
    private static final List<String> EVENTS = new ArrayList<>();

    public static void firstTimeExperience(String name) {
        record("fte:" + name);
    }

    public static void retention(String name, String param) {
        record("retention:" + name + "/" + param);
    }

    public static void purchase(Context context, String orderId, IgawCommerceProductModel product,
            IgawCommerce.IgawPaymentMethod paymentMethod) {
        record("purchase:" + orderId + ":" + product + ":" + paymentMethod);
    }

    /**
     * Events stay only in this in-memory list, unlike IGAWorks' SDK, which sends them to its
     * tracking servers.
     */
    private static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }
}
