/* Stand-in for the Kontakt Android SDK (not served by any registry here): receives a cloud answer. */
package com.kontakt.sdk.android.cloud.response;

public interface CloudCallback<T> {
    void onSuccess(T response, CloudHeaders headers);

    void onError(CloudError error);
}
