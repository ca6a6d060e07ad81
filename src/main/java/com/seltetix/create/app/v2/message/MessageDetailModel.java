package com.seltetix.create.app.v2.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message: its text, image and creation date and time, and the module a tap on it opens.
 */
public class MessageDetailModel {

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the full date-time text; taking the date out of it is left to the caller.
     */
    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Same format as getCreationDate; the caller takes the time of day from it.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Compare by value: "home" is the one module needing no entry.
     */
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModuleRelationId() {
        return moduleRelationId;
    }

    public void setModuleRelationId(String moduleRelationId) {
        this.moduleRelationId = moduleRelationId;
    }

    public String getModuleViewId() {
        return moduleViewId;
    }

    public void setModuleViewId(String moduleViewId) {
        this.moduleViewId = moduleViewId;
    }

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Creation time as "yyyy-MM-dd HH:mm:ss"; the row shows its date.
     */
    @SerializedName("creation_date")
    @Expose
    private String creationDate;

    /**
     * Also "yyyy-MM-dd HH:mm:ss"; the row shows its time of day.
     */
    @SerializedName("time")
    @Expose
    private String time;

    /**
     * Identifier of the linked module; "home" needs no module entry.
     */
    @SerializedName("module")
    @Expose
    private String module;

    /**
     * Both ids arrive as text and point inside module; they matter only when module is not "home".
     */
    @SerializedName("module_relation_id")
    @Expose
    private String moduleRelationId;

    @SerializedName("module_view_id")
    @Expose
    private String moduleViewId;
}
