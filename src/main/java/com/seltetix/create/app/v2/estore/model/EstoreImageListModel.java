package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * Answer of estoreProductGallery: the images of one product.
 */
public class EstoreImageListModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ZoomImageModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ZoomImageModel> info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Each entry is a ZoomImageModel; the list is null when the answer has no info key.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<ZoomImageModel> info;
}
