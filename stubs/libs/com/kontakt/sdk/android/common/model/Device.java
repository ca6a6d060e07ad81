/* Stand-in for the Kontakt Android SDK (not served by any registry here): a device of a cloud account, with the configuration the cloud holds for it. */
package com.kontakt.sdk.android.common.model;

import java.util.UUID;

public class Device {
    private final String uniqueId;
    private final Config config;

    public Device(String uniqueId, UUID proximity, int major, int minor) {
        this.uniqueId = uniqueId;
        this.config = new Config(proximity, major, minor);
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final UUID proximity;
        private final int major;
        private final int minor;

        Config(UUID proximity, int major, int minor) {
            this.proximity = proximity;
            this.major = major;
            this.minor = minor;
        }

        public UUID getProximity() {
            return proximity;
        }

        public int getMajor() {
            return major;
        }

        public int getMinor() {
            return minor;
        }
    }
}
