// Stand-in for PayPal's MECL library object. No payment service is reachable here: the
// stand-in takes no payment (everything stays unpaid) and only keeps the device reference token
// the library's worker reports. Nothing in this app sets a parent context, so that worker finds
// no stored token.
package com.paypal.android.MECL;

import android.content.Context;

public class PayPal {

    private static PayPal instance;
    private Context parentContext;
    private String deviceReferenceToken;

    private PayPal() {
    }

    public static synchronized PayPal getInstance() {
        if (instance == null) {
            instance = new PayPal();
        }
        return instance;
    }

    public Context getParentContext() {
        return parentContext;
    }

    public void receivedDeviceReferenceToken(String token) {
        deviceReferenceToken = token;
    }

    public void couldNotFetchDeviceReferenceToken() {
        deviceReferenceToken = null;
    }
}
