/* Stand-in for the Kontakt Android SDK (not served by any registry here): an Eddystone namespace (a space). The stand-in scan is given no namespaces. */
package com.kontakt.sdk.android.common.profile;

public interface IEddystoneNamespace {
}
