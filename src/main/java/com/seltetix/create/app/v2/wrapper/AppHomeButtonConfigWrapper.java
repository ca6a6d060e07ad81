package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the up to three buttons of the third home layout, numbered 1 (call), 2 (tell a
 * friend) and 3 (directions).
 */
public class AppHomeButtonConfigWrapper {

    /**
     * The number comes as text ("1", "2" or "3"), so compare it as a string, not an int.
     */
    public String getHomeButtonNumber() {
        return homeButtonNumber;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getAppAccess() {
        return appAccess;
    }

    @SerializedName("home_button_number")
    @Expose
    private String homeButtonNumber;

    @SerializedName("identifier")
    @Expose
    private String identifier;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Null when the key is absent, as for every field here.
     */
    @SerializedName("app_access")
    @Expose
    private String appAccess;
}
