package com.seltetix.create.app.v2.aroundus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One around-us category. Id 0 holds the outlets of no category and is shown as "others".
 */
public class AroundUsCategoryModel {

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Boxed, so a missing id is null, while a missing sort_order reads as 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A missing key gives 0, sorting the category with those that have 0.
     */
    @SerializedName("sort_order")
    @Expose
    private int sortOrder;
}
