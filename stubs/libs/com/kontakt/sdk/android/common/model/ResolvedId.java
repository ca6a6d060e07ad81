/* Stand-in for the Kontakt Android SDK (not served by any registry here): the unique id a shuffled beacon was resolved to. */
package com.kontakt.sdk.android.common.model;

public class ResolvedId {
    private final String uniqueId;

    public ResolvedId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
