/*
 * Holds two shared string constants: a device-type label and an "all" value.
 */
package com.seltetix.create.app.v2.constants;

public class Constants {
    public static final String DEVICE_TYPE = "Android";
    public static final String ALL_VALUE = "all";
}
