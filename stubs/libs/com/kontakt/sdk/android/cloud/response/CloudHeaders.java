/* Stand-in for the Kontakt Android SDK (not served by any registry here): the headers of a cloud answer (the stand-in sends none). */
package com.kontakt.sdk.android.cloud.response;

public class CloudHeaders {
}
