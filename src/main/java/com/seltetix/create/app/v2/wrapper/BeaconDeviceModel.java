package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One beacon of the "beacons-info" block. Status, time and proximity are filled in on the
 * device while scanning.
 */
public class BeaconDeviceModel {

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getDistance() {
        return distance;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public String getProximity() {
        return proximity;
    }

    public void setProximity(String proximity) {
        this.proximity = proximity;
    }

    public String getProximityText() {
        return proximityText;
    }

    public void setProximityText(String proximityText) {
        this.proximityText = proximityText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("api_key")
    @Expose
    private String apiKey;

    @SerializedName("relation_id")
    @Expose
    private String relationId;

    @SerializedName("distance")
    @Expose
    private String distance;

    /**
     * Primitive ints: an absent key leaves 0, which cannot be told apart from a real 0.
     */
    @SerializedName("major")
    @Expose
    private int major;

    @SerializedName("minor")
    @Expose
    private int minor;

    /**
     * Proximity, its text, status and time hold whatever the answer sent, null if absent, until
     * scanning sets them.
     */
    @SerializedName("proximity")
    @Expose
    private String proximity;

    @SerializedName("proximity_text")
    @Expose
    private String proximityText;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Kept as Date.toString() text, the form Utility.getBeaconDate and getBeaconTime read.
     */
    @SerializedName("time")
    @Expose
    private String time;
}
