package com.seltetix.create.app.v2.appointment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One outlet of the contact-us answer: its id (sent back as contactus_id) and its name. */
public class OutletDetailModel {

    public String getId() {
        return id;
    }

    public String getOutletName() {
        return outletName;
    }

    /**
     * Kept as the string the answer gives and sent back unchanged as contactus_id.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("outlet_name")
    @Expose
    private String outletName;
}
