/* Stand-in for the Kontakt Android SDK (not served by any registry here): an Eddystone beacon as the scan reports it. */
package com.kontakt.sdk.android.common.profile;

public interface IEddystoneDevice extends RemoteBluetoothDevice {
    String getNamespace();

    String getInstanceId();
}
