/* Stand-in for the Kontakt Android SDK (not served by any registry here): a refused cloud call. */
package com.kontakt.sdk.android.cloud.response;

public class CloudError {
    private final int statusCode;
    private final String message;

    public CloudError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
