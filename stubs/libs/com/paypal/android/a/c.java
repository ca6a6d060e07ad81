// Stand-in for the PayPal library's internal class c, the owner whose state the library's
// worker thread d polls: d runs f() when the state is 12 and, when it is 8, reads the stored
// device reference token if e() says there is one. access$7300 sets the state (d calls it with
// -1 before each action, so an action runs once). No payment service is reachable here, so f()
// reports that no device token could be fetched.
package com.paypal.android.a;

import android.content.Context;

import com.paypal.android.MECL.PayPal;

final class c {

    int d = -1;

    static void access$7300(c owner, int state) {
        owner.d = state;
    }

    /** State 12: fetch a new device reference token; there is no service to ask. */
    void f() {
        PayPal.getInstance().couldNotFetchDeviceReferenceToken();
    }

    /** State 8: whether a device reference token is stored in the app's files. */
    boolean e() {
        Context context = PayPal.getInstance().getParentContext();
        return context != null && context.getFileStreamPath("DeviceReferenceToken").exists();
    }
}
