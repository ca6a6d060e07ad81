/*
 * Stand-in for the Kontakt Android SDK (not served by any registry here): the client of the beacon vendor's cloud. There is
 * no cloud here: the stand-in answers from the accounts it was given through register (an API key,
 * its devices and their actions), in memory. A call made with a key that no account has is
 * refused (401). Callbacks run at once on the caller's thread.
 */
package com.kontakt.sdk.android.cloud;

import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudError;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Actions;
import com.kontakt.sdk.android.cloud.response.paginated.Devices;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.model.Access;
import com.kontakt.sdk.android.common.model.Action;
import com.kontakt.sdk.android.common.model.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KontaktCloud implements IKontaktCloud {

    private static final Pattern UNIQUE_ID_FILTER = Pattern.compile("uniqueId\\s*==\\s*([^\\s()]+)");
    /** API key -> unique id -> the device and its actions. */
    private static final Map<String, Map<String, Entry>> ACCOUNTS = new LinkedHashMap<>();

    private final String apiKey;

    private KontaktCloud(String apiKey) {
        this.apiKey = apiKey;
    }

    /** A client with the key given to KontaktSDK.initialize. */
    public static KontaktCloud newInstance() {
        return new KontaktCloud(KontaktSDK.getApiKey());
    }

    public static KontaktCloud newInstance(String apiKey) {
        return new KontaktCloud(apiKey);
    }

    /** Stand-in only: the account of apiKey holds this device with these actions (replacing it). */
    public static synchronized void register(String apiKey, Device device, List<Action> actions) {
        Map<String, Entry> account = ACCOUNTS.get(apiKey);
        if (account == null) {
            account = new LinkedHashMap<>();
            ACCOUNTS.put(apiKey, account);
        }
        account.put(device.getUniqueId(), new Entry(device, new ArrayList<>(actions)));
    }

    @Override
    public DevicesService devices() {
        return new DevicesService();
    }

    @Override
    public ActionsService actions() {
        return new ActionsService();
    }

    /** The account's entries, or null (the callback told) when the key has no account. */
    private List<Entry> account(CloudCallback<?> callback) {
        synchronized (KontaktCloud.class) {
            Map<String, Entry> account = apiKey == null ? null : ACCOUNTS.get(apiKey);
            if (account != null) {
                return new ArrayList<>(account.values());
            }
        }
        callback.onError(new CloudError(401, "Unknown API key"));
        return null;
    }

    public final class DevicesService {
        public DevicesRequest iBeacons() {
            return new DevicesRequest();
        }
    }

    public final class DevicesRequest {
        private int maxResult = Integer.MAX_VALUE;
        private String filter;

        public DevicesRequest maxResult(int maxResult) {
            this.maxResult = maxResult;
            return this;
        }

        /** Every device of an account is its owner's, so OWNER narrows nothing. */
        public DevicesRequest access(Access access) {
            return this;
        }

        /** Understands "uniqueId == <id>"; a request without a filter lists every device. */
        public DevicesRequest filter(String filter) {
            this.filter = filter;
            return this;
        }

        public void execute(CloudCallback<Devices> callback) {
            String uniqueId = null;
            if (filter != null) {
                Matcher matcher = UNIQUE_ID_FILTER.matcher(filter);
                if (!matcher.find()) {
                    callback.onError(new CloudError(400, "Unsupported filter: " + filter));
                    return;
                }
                uniqueId = matcher.group(1);
            }
            List<Entry> account = account(callback);
            if (account == null) {
                return;
            }
            List<Device> found = new ArrayList<>();
            for (Entry entry : account) {
                if (found.size() < maxResult && (uniqueId == null || uniqueId.equals(entry.device.getUniqueId()))) {
                    found.add(entry.device);
                }
            }
            callback.onSuccess(new Devices(found), new CloudHeaders());
        }
    }

    public final class ActionsService {
        public ActionsRequest fetch() {
            return new ActionsRequest();
        }
    }

    public final class ActionsRequest {
        private List<String> uniqueIds = Collections.emptyList();

        public ActionsRequest forDevices(String... uniqueIds) {
            this.uniqueIds = Arrays.asList(uniqueIds);
            return this;
        }

        public void execute(CloudCallback<Actions> callback) {
            List<Entry> account = account(callback);
            if (account == null) {
                return;
            }
            List<Action> found = new ArrayList<>();
            for (Entry entry : account) {
                if (uniqueIds.contains(entry.device.getUniqueId())) {
                    found.addAll(entry.actions);
                }
            }
            callback.onSuccess(new Actions(found), new CloudHeaders());
        }
    }

    private static final class Entry {
        final Device device;
        final List<Action> actions;

        Entry(Device device, List<Action> actions) {
            this.device = device;
            this.actions = actions;
        }
    }
}
