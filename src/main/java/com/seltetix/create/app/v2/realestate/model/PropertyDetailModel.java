package com.seltetix.create.app.v2.realestate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import java.util.ArrayList;

/**
 * Answer of realEstateDetail: status "1" on success and the property under info.
 */
public class PropertyDetailModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DetailModel getInfo() {
        return info;
    }

    public void setInfo(DetailModel info) {
        this.info = info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * A single object here, not a list as in the other answers of this module.
     */
    @SerializedName("info")
    @Expose
    private DetailModel info;

    /**
     * One property in full: its HTML description, where it is, whom to call and its images.
     */
    public static class DetailModel {

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public ArrayList<ZoomImageModel> getImages() {
            return images;
        }

        public void setImages(ArrayList<ZoomImageModel> images) {
            this.images = images;
        }

        /**
         * HTML, as the class comment says; render it rather than print it raw.
         */
        @SerializedName("description")
        @Expose
        private String description;

        /**
         * Coordinates as text; parse them to double before use, where a non-number fails.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;

        @SerializedName("longitude")
        @Expose
        private String longitude;

        /**
         * Kept as text, so leading zeros and a plus sign survive.
         */
        @SerializedName("contact_number")
        @Expose
        private String contactNumber;

        /**
         * Same ZoomImageModel type as the menu gallery; null when images is absent.
         */
        @SerializedName("images")
        @Expose
        private ArrayList<ZoomImageModel> images;
    }

}
