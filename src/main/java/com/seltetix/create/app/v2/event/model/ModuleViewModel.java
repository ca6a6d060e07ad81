package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of getDetailsOfChildModule: one item of a module, read by each detail screen into
 * its own model (Gson gives it as a map).
 */
public class ModuleViewModel {

    public String getStatus() {
        return status;
    }

    public Object getInfo() {
        return info;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Typed Object so one answer class serves every module. Its shape depends on which module's
     * item was asked for.
     */
    @SerializedName("info")
    @Expose
    private Object info;
}
