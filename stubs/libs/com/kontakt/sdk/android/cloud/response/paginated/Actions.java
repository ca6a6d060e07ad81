/* Stand-in for the Kontakt Android SDK (not served by any registry here): a page of actions the cloud answered. */
package com.kontakt.sdk.android.cloud.response.paginated;

import com.kontakt.sdk.android.common.model.Action;

import java.util.List;

public class Actions {
    private final List<Action> content;

    public Actions(List<Action> content) {
        this.content = content;
    }

    public List<Action> getContent() {
        return content;
    }
}
