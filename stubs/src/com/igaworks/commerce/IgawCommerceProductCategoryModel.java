// Stand-in for IGAWorks' com.igaworks.commerce.IgawCommerceProductCategoryModel: a product's category path (up to five
// levels).
package com.igaworks.commerce;

import java.util.Arrays;

public class IgawCommerceProductCategoryModel {
    private String[] categories;

    private IgawCommerceProductCategoryModel(String[] categories) {
        this.categories = categories;
    }

    public static IgawCommerceProductCategoryModel create(String... categories) {
        return new IgawCommerceProductCategoryModel(categories);
    }

    public void setCategoryFullString(String[] categories) {
        this.categories = Arrays.copyOf(categories, Math.min(5, categories.length));
    }

    @Override
    public String toString() {
        return String.join(".", categories);
    }
}
