// Stand-in for TUNE's com.tune.TuneEventItem: one item of a measured event (name, unit price, quantity, attributes 1-5).
package com.tune;

public class TuneEventItem {
    private final String item;
    private double unitPrice;
    private int quantity;
    private final String[] attributes = new String[5];

    public TuneEventItem(String itemName) {
        this.item = itemName;
    }

    public TuneEventItem withUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
        return this;
    }

    public TuneEventItem withQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public TuneEventItem withAttribute1(String value) {
        attributes[0] = value;
        return this;
    }

    public TuneEventItem withAttribute2(String value) {
        attributes[1] = value;
        return this;
    }

    public TuneEventItem withAttribute3(String value) {
        attributes[2] = value;
        return this;
    }

    public TuneEventItem withAttribute4(String value) {
        attributes[3] = value;
        return this;
    }

    public TuneEventItem withAttribute5(String value) {
        attributes[4] = value;
        return this;
    }

    @Override
    public String toString() {
        return "{item=" + item + ", unitPrice=" + unitPrice + ", quantity=" + quantity + ", attributes="
                + java.util.Arrays.toString(attributes) + "}";
    }
}
