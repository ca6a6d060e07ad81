package com.seltetix.create.app.v2.youtube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of you_tube and youku: the videos of one category.
 */
public class YouTubeVideoListModel {

    public ArrayList<VideoModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<VideoModel> info) {
        this.info = info;
    }

    @SerializedName("info")
    @Expose
    private ArrayList<VideoModel> info;

}
