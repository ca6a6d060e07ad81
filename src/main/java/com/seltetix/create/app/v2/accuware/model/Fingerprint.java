package com.seltetix.create.app.v2.accuware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One training sample of a level: where it was taken and the signal strengths (dBm) heard
 * there, by access point or beacon id.
 */
public class Fingerprint {

    // Read only by Gson: the screen hands the samples on to the positioning library as JSON.
    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lng")
    @Expose
    private double lng;

    /**
     * Written by Gson as a JSON object keyed by access-point or beacon id, with dBm values.
     */
    @SerializedName("rss")
    @Expose
    private Map<String, Double> rss;
}
