package com.seltetix.create.app.v2.pdf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of pdf: status "1" with the PDFs of the module.
 */
public class PdfListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<PdfDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<PdfDetailModel> info) {
        this.info = info;
    }

    /**
     * Success is the string "1", not a number.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<PdfDetailModel> info;
}
