package com.seltetix.create.app.v2.contactus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of contactus: status "1" with the contacts of the category asked for.
 */
public class ContactListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ContactDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ContactDetailModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Holds only the category asked for; check status "1" first, as info stays null when the key
     * is absent.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<ContactDetailModel> info;
}
