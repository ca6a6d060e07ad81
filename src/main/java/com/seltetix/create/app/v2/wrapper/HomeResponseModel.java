package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of home: the whole configuration of one application.
 */
public class HomeResponseModel {

    public HomeDataModel getInfo() {
        return info;
    }

    /**
     * Null when the answer has no "info" key.
     */
    @SerializedName("info")
    @Expose
    private HomeDataModel info;
}
