package com.seltetix.create.app.v2.accuware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One floor plan of an indoor-positioning site: its image, the level it shows, and the
 * positions of the image's top left and bottom right corners.
 */
public class FloorPlanlModel {

    public String getName() {
        return name;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Together with the other three corners, this maps a position onto the image as a fraction of
     * the span between the corners.
     */
    public double getTopLeftLat() {
        return topLeftLat;
    }

    public double getTopLeftLng() {
        return topLeftLng;
    }

    public double getBottomRightLat() {
        return bottomRightLat;
    }

    public double getBottomRightLng() {
        return bottomRightLng;
    }

    /**
     * Shown in the list row and in the position text.
     */
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Matched to a level's id for the row label. It is sent as an int when positioning starts, so
     * it must be numeric.
     */
    @SerializedName("level_id")
    @Expose
    private String levelId;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("top_left_lat")
    @Expose
    private double topLeftLat;

    @SerializedName("top_left_lng")
    @Expose
    private double topLeftLng;

    @SerializedName("bottom_right_lat")
    @Expose
    private double bottomRightLat;

    @SerializedName("bottom_right_lng")
    @Expose
    private double bottomRightLng;
}
