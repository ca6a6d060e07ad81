package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One e-store category. Id "0" stands for products without a category.
 */
public class EstoreCategoryWrapper {

    /**
     * Kept as text, so compare ids with equals; the "0" for products without a category is a
     * string, not a number.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    /**
     * An int, so a missing sort_order reads as 0, the same as a sent 0.
     */
    @Expose
    @SerializedName("sort_order")
    private int sortOrder;
}
