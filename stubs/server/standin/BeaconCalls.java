/*
 * Part of the stand-in backend (see StandInServer): the beacon vendor's cloud that the app's
 * beacons belong to. Each beacon device of an app's "beacons_info" (what the home answer carries)
 * is given to the Kontakt cloud stand-in (KontaktCloud.register) under its api_key, with its major,
 * minor and actions: an "action_type" of "Link" is a link to open, any other is the media type of
 * content at "action_url". The app then looks the devices and their actions up there.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.model.Action;
import com.kontakt.sdk.android.common.model.Device;

import java.util.ArrayList;
import java.util.List;

final class BeaconCalls {
    private BeaconCalls() {
    }

    static void register(StandInServer server) {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            JsonObject beacons = app.getAsJsonObject().getAsJsonObject("beacons_info");
            if (beacons == null) {
                continue;
            }
            for (JsonElement element : beacons.getAsJsonArray("devices")) {
                JsonObject device = element.getAsJsonObject();
                List<Action> actions = new ArrayList<>();
                if (device.has("actions")) {
                    for (JsonElement action : device.getAsJsonArray("actions")) {
                        String type = action.getAsJsonObject().get("action_type").getAsString();
                        String url = action.getAsJsonObject().get("action_url").getAsString();
                        actions.add(type.equals("Link") ? Action.browser(url) : Action.content(url, type));
                    }
                }
                KontaktCloud.register(device.get("api_key").getAsString(),
                        new Device(device.get("device_id").getAsString(), KontaktSDK.DEFAULT_KONTAKT_BEACON_PROXIMITY_UUID,
                                device.get("major").getAsInt(), device.get("minor").getAsInt()),
                        actions);
            }
        }
    }
}
