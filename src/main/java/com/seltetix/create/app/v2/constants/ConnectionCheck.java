/*
 * Reports whether the device has an active network that is both available and connected; with no
 * active network, getActiveNetworkInfo gives null and the result is false.
 */
package com.seltetix.create.app.v2.constants;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionCheck {
    public static boolean connectionPresent(Application ctx) {
        ConnectivityManager cMgr = (ConnectivityManager) ctx.getSystemService(ctx.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cMgr.getActiveNetworkInfo();

        return netInfo != null && netInfo.getState() != null && netInfo.isAvailable() && netInfo.isConnected();

    }
}
