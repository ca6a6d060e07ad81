package com.seltetix.create.app.v2.essential_numbers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of essentialNumbers: status "1" with the numbers of the module.
 */
public class EssentialNumberListModel {

    /**
     * Status is text, so compare it with equals, not as a number.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<EssentialNumberDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<EssentialNumberDetailModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null, not an empty list, when the answer has no info key, so check it before use.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<EssentialNumberDetailModel> info;
}
