/* Stand-in for the Kontakt Android SDK (not served by any registry here): an iBeacon region, built with its Builder. */
package com.kontakt.sdk.android.ble.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.UUID;

public class BeaconRegion implements IBeaconRegion {
    /** A major or minor that matches any value. */
    public static final int ANY = -1;

    private final String identifier;
    private final UUID proximity;
    private final int major;
    private final int minor;
    private final boolean shuffled;

    private BeaconRegion(String identifier, UUID proximity, int major, int minor, boolean shuffled) {
        this.identifier = identifier;
        this.proximity = proximity;
        this.major = major;
        this.minor = minor;
        this.shuffled = shuffled;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public UUID getProximity() {
        return proximity;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
        out.writeString(proximity == null ? null : proximity.toString());
        out.writeInt(major);
        out.writeInt(minor);
        out.writeInt(shuffled ? 1 : 0);
    }

    public static final Parcelable.Creator<BeaconRegion> CREATOR = new Parcelable.Creator<BeaconRegion>() {
        @Override
        public BeaconRegion createFromParcel(Parcel in) {
            String identifier = in.readString();
            String proximity = in.readString();
            return new BeaconRegion(identifier, proximity == null ? null : UUID.fromString(proximity),
                    in.readInt(), in.readInt(), in.readInt() == 1);
        }

        @Override
        public BeaconRegion[] newArray(int size) {
            return new BeaconRegion[size];
        }
    };

    public static class Builder {
        private String identifier;
        private UUID proximity;
        private int major = ANY;
        private int minor = ANY;
        private boolean shuffled;

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setProximity(UUID proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setMajor(int major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(int minor) {
            this.minor = minor;
            return this;
        }

        public Builder setShuffled(boolean shuffled) {
            this.shuffled = shuffled;
            return this;
        }

        public BeaconRegion build() {
            return new BeaconRegion(identifier, proximity, major, minor, shuffled);
        }
    }
}
