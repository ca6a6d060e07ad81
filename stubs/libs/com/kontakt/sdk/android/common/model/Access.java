/* Stand-in for the Kontakt Android SDK (not served by any registry here): the access a cloud query asks for. */
package com.kontakt.sdk.android.common.model;

public enum Access {
    OWNER
}
