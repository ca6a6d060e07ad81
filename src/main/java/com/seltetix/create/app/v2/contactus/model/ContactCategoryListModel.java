package com.seltetix.create.app.v2.contactus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of contactus_category: status "1" with the contact categories.
 */
public class ContactCategoryListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ContactCategoryModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ContactCategoryModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Absent info stays null; the entry with id "0" is the one shown as "others".
     */
    @SerializedName("info")
    @Expose
    private ArrayList<ContactCategoryModel> info;
}
