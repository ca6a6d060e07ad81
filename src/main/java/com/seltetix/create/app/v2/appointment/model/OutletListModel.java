package com.seltetix.create.app.v2.appointment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The contact-us answer read as the outlets that an appointment or a reservation can be made at. */
public class OutletListModel {

    public ArrayList<OutletDetailModel> getInfo() {
        return info;
    }

    /**
     * Null when the answer has no info key.
     */
    @SerializedName("info")
    @Expose
    private ArrayList<OutletDetailModel> info;
}
