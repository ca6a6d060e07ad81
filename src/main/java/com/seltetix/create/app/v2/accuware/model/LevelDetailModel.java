package com.seltetix.create.app.v2.accuware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One level of an indoor-positioning site, as the levels call lists them.
 */
public class LevelDetailModel {

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Matched against a floor plan's level_id to label that plan's row.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;
}
