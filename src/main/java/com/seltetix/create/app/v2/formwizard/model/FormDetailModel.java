package com.seltetix.create.app.v2.formwizard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one form: its name and the address of its web page.
 */
public class FormDetailModel {

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The form's web page address, read from the "url" key. It is null when the answer omits it.
     */
    @SerializedName("url")
    @Expose
    private String url;

}
