/* Stand-in for the Kontakt Android SDK (not served by any registry here): a scan failure. */
package com.kontakt.sdk.android.ble.exception;

public class ScanError {
    private final String message;

    public ScanError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
