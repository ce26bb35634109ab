// Stand-in for IGAWorks' com.igaworks.commerce.IgawCommerceProductModel: one product of a purchase.
package com.igaworks.commerce;

public class IgawCommerceProductModel {
    private String productId;
    private String productName;
    private double price;
    private int quantity = 1;
    private IgawCommerce.Currency currency = IgawCommerce.Currency.KR_KRW;
    private IgawCommerceProductCategoryModel category;

    public void setProductID(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCurrency(IgawCommerce.Currency currency) {
        this.currency = currency;
    }

    public void setCategory(IgawCommerceProductCategoryModel category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "{id=" + productId + ", name=" + productName + ", price=" + price + ", quantity=" + quantity
                + ", currency=" + currency + ", category=" + category + "}";
    }
}
