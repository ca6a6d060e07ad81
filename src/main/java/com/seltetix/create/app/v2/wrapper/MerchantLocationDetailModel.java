package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One merchant location: where it is, the range (metres) and the hours between two
 * notifications, and the module that the notification opens. The notification time is kept on
 * the device.
 */
public class MerchantLocationDetailModel {

    public String getId() {
        return id;
    }

    /**
     * Coordinates, range and notifyDifference all arrive as text and must be parsed before use.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRange() {
        return range;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Hours as text: "24" allows one notification a day for this location.
     */
    public String getNotifyDifference() {
        return notifyDifference;
    }

    public String getModuleIdentifier() {
        return moduleIdentifier;
    }

    public String getModuleRelationId() {
        return moduleRelationId;
    }

    public Date getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(Date notificationTime) {
        this.notificationTime = notificationTime;
    }

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("range")
    @Expose
    private String range;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("notify_difference")
    @Expose
    private String notifyDifference;

    @SerializedName("module_identifier")
    @Expose
    private String moduleIdentifier;

    @SerializedName("module_relation_id")
    @Expose
    private String moduleRelationId;

    /**
     * Not read from the answer. It stays null until set on the device and is weighed against
     * notifyDifference to space notifications.
     */
    private Date notificationTime;
}
