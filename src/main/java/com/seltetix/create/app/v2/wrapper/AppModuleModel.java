/*
 * Holds one app module entry that Gson parses from JSON, with each annotated field bound to a
 * snake_case key such as relation_id or module_background_color. Every value is kept as a String,
 * including the sort order and the customizable flag, so callers parse or compare text themselves.
 * The getters and setters only read and write fields, and clone gives a field-by-field copy of a
 * whole entry.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppModuleModel implements Cloneable {

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModuleImage() {
        return moduleImage;
    }

    public void setModuleImage(String moduleImage) {
        this.moduleImage = moduleImage;
    }

    public String getBackgroundAndroidImage() {
        return backgroundAndroidImage;
    }

    public void setBackgroundAndroidImage(String backgroundAndroidImage) {
        this.backgroundAndroidImage = backgroundAndroidImage;
    }

    public String getBackgroundIphoneImage() {
        return backgroundIphoneImage;
    }

    public void setBackgroundIphoneImage(String backgroundIphoneImage) {
        this.backgroundIphoneImage = backgroundIphoneImage;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getModuleBackgroundColor() {
        return moduleBackgroundColor;
    }

    public void setModuleBackgroundColor(String moduleBackgroundColor) {
        this.moduleBackgroundColor = moduleBackgroundColor;
    }

    public String getAppAccess() {
        return appAccess;
    }

    public void setAppAccess(String appAccess) {
        this.appAccess = appAccess;
    }

    public String getRelationId() {
        return relation_id;
    }

    public void setRelationId(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIsCustomizable() {
        return isCustomizable;
    }

    public void setIsCustomizable(String isCustomizable) {
        this.isCustomizable = isCustomizable;
    }

    public String getChildViewId() {
        return childViewId;
    }

    public void setChildViewId(String childViewId) {
        this.childViewId = childViewId;
    }

    /**
     * The field keeps the JSON key as its Java name; getRelationId and setRelationId are its
     * accessors.
     */
    @SerializedName("relation_id")
    @Expose
    private String relation_id;

    @SerializedName("identifier")
    @Expose
    private String identifier;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("app_access")
    @Expose
    private String appAccess;

    @SerializedName("module_image")
    @Expose
    private String moduleImage;

    /**
     * Stored as text rather than boolean, so a check against it depends on the exact string in the
     * JSON.
     */
    @SerializedName("is_customizable")
    @Expose
    private String isCustomizable;

    @SerializedName("background_android_image")
    @Expose
    private String backgroundAndroidImage;

    @SerializedName("background_iphone_image")
    @Expose
    private String backgroundIphoneImage;

    @SerializedName("module_background_color")
    @Expose
    private String moduleBackgroundColor;

    /**
     * Kept as text, so sorting by it directly orders lexically and puts "10" before "9"; numeric
     * ordering needs a parse first.
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;

    private String childViewId;

    @Override
    public Object clone() {
        // Object.clone copies each String reference into a new instance; because the class
        // implements Cloneable the catch is not expected to run, and obj would stay null if it
        // did.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }
}
