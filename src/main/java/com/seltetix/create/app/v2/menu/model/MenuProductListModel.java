package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of menu_products: status "1" on success and the products of one menu.
 */
public class MenuProductListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<MenuProductModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<MenuProductModel> info) {
        this.info = info;
    }

    /**
     * Compared as the string "1".
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when info is absent from the answer, not an empty list.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<MenuProductModel> info;

}
