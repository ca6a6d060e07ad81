package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of autofill_address as food ordering reads it: the user's last address.
 */
public class FoodAutoFillAddModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The address, or null when the user has none.
     */
    public Info getInfoInstance() {
        return info;
    }

    /**
     * Text, like the status of the other answers.
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the user has no saved address.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    /**
     * Same call as EstoreAutoFillAddModel, read with the delivery keys: name, mobile, pincode,
     * city and location.
     */
    public static class Info {

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("mobile")
        private String mobile;

        @Expose
        @SerializedName("address")
        private String address;

        /**
         * Text, so leading zeros are kept.
         */
        @Expose
        @SerializedName("pincode")
        private String pincode;

        /**
         * City and location are read as name text; no ids for them are read here.
         */
        @Expose
        @SerializedName("city_name")
        private String cityName;

        @Expose
        @SerializedName("location_name")
        private String locationName;
    }
}
