/* Stand-in for the Kontakt Android SDK (not served by any registry here): the cloud client's calls. */
package com.kontakt.sdk.android.cloud;

public interface IKontaktCloud {
    KontaktCloud.DevicesService devices();

    KontaktCloud.ActionsService actions();
}
