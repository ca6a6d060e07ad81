package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of autofill_address as the e-store reads it: the user's last address.
 */
public class EstoreAutoFillAddModel {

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
     * Status stays text, as in the other answers.
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the user has no saved address; check it before reading its fields.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    /**
     * Same call as FoodAutoFillAddModel, read with other keys: username, contact_number and email.
     */
    public static class Info {

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * All fields are text and stay null when their key is missing.
         */
        @Expose
        @SerializedName("username")
        private String username;

        @Expose
        @SerializedName("contact_number")
        private String contactNumber;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("address")
        private String address;
    }
}
