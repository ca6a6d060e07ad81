/* Stand-in for the Kontakt Android SDK (not served by any registry here): argument checks. */
package com.kontakt.sdk.android.common.util;

public final class SDKPreconditions {
    private SDKPreconditions() {
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
