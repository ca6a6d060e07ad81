package com.seltetix.create.app.v2.essential_numbers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One essential number: the name shown, the number called and its place in the list.
 */
public class EssentialNumberDetailModel {

    /**
     * Null when the answer has no contact_name key.
     */
    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    @SerializedName("contact_name")
    @Expose
    private String contactName;

    @SerializedName("contact_number")
    @Expose
    private String contactNumber;

    /**
     * Read as a long: a missing sort_order stays 0, and Gson fails on a value that is not a whole
     * number.
     */
    @SerializedName("sort_order")
    @Expose
    private long sortOrder;
}
