package com.seltetix.create.app.v2.aboutus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of about_us: the entries of one about-us module.
 */
public class AboutUsListModel {

    public ArrayList<AboutUsDetailModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<AboutUsDetailModel> info) {
        this.info = info;
    }

    /**
     * Null when the answer has no info key, because Gson leaves missing fields unset.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<AboutUsDetailModel> info;
}
