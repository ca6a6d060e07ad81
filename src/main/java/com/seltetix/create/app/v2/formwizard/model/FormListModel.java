package com.seltetix.create.app.v2.formwizard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of getForms: status "1" on success and the module's forms.
 */
public class FormListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<FormDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<FormDetailModel> info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null rather than empty when the answer has no "info" key, because Gson sets only the fields
     * present in the JSON.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<FormDetailModel> info;

}
