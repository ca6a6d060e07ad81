/*
 * Collects string keys and codes shared across the app for request parameters, HTTP header names,
 * status values and layout choices.
 */
package com.seltetix.create.app.v2.constants;

public class KeyConstants {
    public static final String MESSAGES = "messages";
    public static final String MESSAGE = "message";
    public static final String TEL_KEY = "tel:";
    public static final String TITLE_KEY = "title";
    public static final String VALUE_KEY = "value";
    public static final String MESSAGE_ID = "message_id";
    public static final String APP_ID = "application_id";
    /**
     * The default key exists in both string and int form, with value zero.
     */
    public static final String DEFAULT_KEY = "0";
    public static final int DEFAULT_KEY_INT = 0;
    /**
     * Status codes are the strings "1" and "0", so comparisons need string equality, not integers.
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_ERROR = "0";
    /**
     * Same value as APP_ID; both resolve to "application_id".
     */
    public static final String NOTIFICATION_APP_ID = "application_id";
    public static final String NOTIFICATION_IMAGE = "image";
    /**
     * These style keys are the strings "1" to "4", separate from the int LAYOUT values below that
     * reuse the same numbers.
     */
    public static final String SLIDESHOW_KEY = "1";
    public static final String MASONRY_KEY = "2";
    public static final String GRID_KEY = "3";
    public static final String FADE_IN_KEY = "4";
    public static final String REMARK_KEY = "remark";
    public static final int LAYOUT_ONE = 1;
    public static final int LAYOUT_TWO = 2;
    public static final int LAYOUT_THREE = 3;
    public static final int LAYOUT_FOUR = 4;
    public static final int LAYOUT_FIVE = 5;
    public static final int LAYOUT_SIX = 6;
    public static final int LAYOUT_SEVEN = 7;
    public static final int LAYOUT_EIGHT = 8;
    public static final int LAYOUT_NINE = 9;
    /**
     * The header name is "lang-code", not the standard Accept-Language header name.
     */
    public static final String HEADER_ACCEPT_LANGUAGE_KEY = "lang-code";
    public static final String HEADER_ACCEPT_ENCODING_KEY = "Accept-Encoding";
    public static final String MODULE_IDENTIFIER = "module_identifier";
    public static final String MODULE_VIEW_ID = "module_view_id";
    public static final String RELATION_ID = "relation_id";
    public static final String IDENTIFIER = "identifier";
    public static final String DEVICE_ID = "device_id";
}
