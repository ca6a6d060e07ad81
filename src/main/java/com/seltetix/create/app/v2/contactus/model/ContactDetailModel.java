package com.seltetix.create.app.v2.contactus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One contact (outlet): logo, address, primary and secondary number, e-mail, website and position.
 */
public class ContactDetailModel implements Serializable {

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletLogo() {
        return outletLogo;
    }

    public void setOutletLogo(String outletLogo) {
        this.outletLogo = outletLogo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPContactNo() {
        return pContactNo;
    }

    public void setPContactNo(String pContactNo) {
        this.pContactNo = pContactNo;
    }

    public String getSContactNo() {
        return sContactNo;
    }

    public void setSContactNo(String sContactNo) {
        this.sContactNo = sContactNo;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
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

    @SerializedName("outlet_name")
    @Expose
    private String outletName;

    @SerializedName("outlet_logo")
    @Expose
    private String outletLogo;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Primary number; the secondary one is called when it is empty.
     */
    @SerializedName("p_contact_no")
    @Expose
    private String pContactNo;

    @SerializedName("s_contact_no")
    @Expose
    private String sContactNo;

    @SerializedName("email_address")
    @Expose
    private String emailAddress;

    @SerializedName("website_link")
    @Expose
    private String websiteLink;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;
}
