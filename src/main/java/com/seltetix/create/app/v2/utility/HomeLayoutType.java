/*
 * Holds nine int constants, LAYOUT_TYPE_1 to LAYOUT_TYPE_9, each equal to its own suffix, so a
 * plain layout number from 1 to 9 compares directly against them.
 */
package com.seltetix.create.app.v2.utility;

public class HomeLayoutType {
    public static final int LAYOUT_TYPE_1 = 1;
    public static final int LAYOUT_TYPE_2 = 2;
    public static final int LAYOUT_TYPE_3 = 3;
    public static final int LAYOUT_TYPE_4 = 4;
    public static final int LAYOUT_TYPE_5 = 5;
    public static final int LAYOUT_TYPE_6 = 6;
    public static final int LAYOUT_TYPE_7 = 7;
    public static final int LAYOUT_TYPE_8 = 8;
    public static final int LAYOUT_TYPE_9 = 9;
}
