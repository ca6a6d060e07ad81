package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of food_category: the restaurant's menu categories.
 */
public class FoodCategoryModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Unlike most answers, info is an object that wraps the list. The categories sit one level
     * deeper, at info.category.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    /**
     * Both info and category are null when their keys are absent, so check both before listing.
     */
    public static class Info {

        public ArrayList<Category> getCategory() {
            return category;
        }

        public void setCategory(ArrayList<Category> category) {
            this.category = category;
        }

        @Expose
        @SerializedName("category")
        private ArrayList<Category> category;
    }

    public static class Category {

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

        public String getCategoryImage() {
            return categoryImage;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        /**
         * Compare this as text: "7" and "07" are different ids.
         */
        @Expose
        @SerializedName("category_id")
        private String categoryId;

        @Expose
        @SerializedName("category_name")
        private String categoryName;

        @Expose
        @SerializedName("category_image")
        private String categoryImage;
    }
}
