/* Stand-in for the Kontakt Android SDK (not served by any registry here): a page of devices the cloud answered. */
package com.kontakt.sdk.android.cloud.response.paginated;

import com.kontakt.sdk.android.common.model.Device;

import java.util.List;

public class Devices {
    private final List<Device> content;

    public Devices(List<Device> content) {
        this.content = content;
    }

    public List<Device> getContent() {
        return content;
    }
}
