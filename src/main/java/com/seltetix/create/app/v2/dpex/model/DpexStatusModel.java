package com.seltetix.create.app.v2.dpex.model;

/**
 * One shipment stage of the tracking status bar: the event key the server reports it under, and
 * the name shown.
 */
public class DpexStatusModel {

    /**
     * key has to match the keys the server reports for stages; value is only the text shown.
     */
    public DpexStatusModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    private String key;
    private String value;
}
