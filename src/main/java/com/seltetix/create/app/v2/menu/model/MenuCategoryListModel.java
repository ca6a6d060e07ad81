package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of menu_item: status "1" on success and the module's menus.
 */
public class MenuCategoryListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MenuCategoryModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<MenuCategoryModel> info) {
        this.info = info;
    }

    /**
     * Kept as text, so compare it with the string "1", not the number 1.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no info key, not an empty list.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<MenuCategoryModel> info;

}
