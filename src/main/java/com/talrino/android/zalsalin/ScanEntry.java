package com.talrino.android.zalsalin;

import java.util.Locale;

/**
 * One heard transmitter in the text sent to the positioning server: "id,age,rssi", with the age
 * of the reading in seconds and the RSSI in dBm.
 */
public class ScanEntry {
    public final String id;
    public final int age;
    public final int rssi;

    public ScanEntry(String id, int age, int rssi) {
        this.id = id;
        this.age = age;
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s,%d,%d", id, age, rssi);
    }
}
