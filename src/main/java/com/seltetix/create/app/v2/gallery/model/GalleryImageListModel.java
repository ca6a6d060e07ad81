package com.seltetix.create.app.v2.gallery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import java.util.ArrayList;

/**
 * Answer of imageGallery: under info, the gallery layout and the images of one category.
 */
public class GalleryImageListModel {

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    @SerializedName("info")
    @Expose
    private Info info;

    /**
     * The info block: the layout the images are shown in ("0" to "4") and the images.
     */
    public static class Info {

        public String getGalleryLayout() {
            return galleryLayout;
        }

        public void setGalleryLayout(String galleryLayout) {
            this.galleryLayout = galleryLayout;
        }

        public ArrayList<ZoomImageModel> getGallery() {
            return gallery;
        }

        public void setGallery(ArrayList<ZoomImageModel> gallery) {
            this.gallery = gallery;
        }

        /**
         * Kept as the server's text, "0" to "4", not parsed into a number here.
         */
        @SerializedName("gallery_layout")
        @Expose
        private String galleryLayout;

        /**
         * Entries are ZoomImageModel, the same type the zoom screen pages through, so no
         * conversion is needed.
         */
        @SerializedName("gallery")
        @Expose
        private ArrayList<ZoomImageModel> gallery;
    }

}
