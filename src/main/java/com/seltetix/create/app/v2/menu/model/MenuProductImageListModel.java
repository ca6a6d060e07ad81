package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import java.util.ArrayList;

/**
 * Answer of menuProductGallery: status "1" on success and the images of one product.
 */
public class MenuProductImageListModel {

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

    /**
     * Text, not a number: compare it with the string "1".
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Holds ZoomImageModel items, the same type PropertyDetailModel uses for a property's images.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<ZoomImageModel> info;

}
