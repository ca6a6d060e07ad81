package com.seltetix.create.app.v2.gallery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of imageGalleryCategories: status "1" on success and, under info, the categories.
 */
public class GalleryCategoryListModel {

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

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("info")
    @Expose
    private Info info;

    /**
     * The info block: the categories.
     */
    public static class Info {

        public ArrayList<GalleryCategoryModel> getCategory() {
            return category;
        }

        public void setCategory(ArrayList<GalleryCategoryModel> category) {
            this.category = category;
        }

        /**
         * The categories sit one level down, under info.category, which is why Info exists. Either
         * level is null when its key is missing.
         */
        @SerializedName("category")
        @Expose
        private ArrayList<GalleryCategoryModel> category;
    }

}
