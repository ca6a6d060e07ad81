/*
 * Builds a lookup from event code to event name out of the bundled asset dpex_events.json, which
 * Gson parses into LocalEventJson. The asset is read and parsed again on every call, with nothing
 * cached.
 */
package com.seltetix.create.app.v2.dpex.dpexutils;

import android.content.Context;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.dpex.model.LocalEventJson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DpexUtils {

    private static LocalEventJson getLocalEventList(Context mContext) {
        Gson gson = new Gson();
        String json = loadJSONFromAsset(mContext);
        return gson.fromJson(json, LocalEventJson.class);
    }

    private static String loadJSONFromAsset(Context mContext) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("dpex_events.json");
            // The whole asset is read in a single read into a buffer sized by available(), then
            // decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static HashMap<String, String> getLocalEventMap(Context mContext) {
        LocalEventJson localEventJson = getLocalEventList(mContext);
        ArrayList<LocalEventJson.Event> event = localEventJson.getEvents();
        HashMap<String, String> countryMap = new HashMap<>();
        for (int i = 0; i < event.size(); i++) {
            // If two events share a code, the later one in the list overwrites the earlier name.
            countryMap.put(event.get(i).getEventCode(), event.get(i).getEventName());
        }
        return countryMap;
    }
}
