package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "beacons-info" block of the home answer: the merchant's beacons.
 */
public class BeaconInfoModel {

    public ArrayList<BeaconDeviceModel> getDevices() {
        return devices;
    }

    /**
     * Starts empty, so an answer without "devices" gives an empty list, not null.
     */
    @SerializedName("devices")
    @Expose
    private ArrayList<BeaconDeviceModel> devices = new ArrayList<>();
}
