// Stand-in for Fabric, which starts the kits it is given (here the Crashlytics stand-in, which
// needs no start).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    /**
     * Does nothing here; Fabric's with() starts each kit it is given.
     */
    public static void with(Context context, Object... kits) {
    }
}
