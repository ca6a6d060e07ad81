/*
 * Stand-in for the Kontakt Android SDK (not served by any registry here): an iBeacon the phone heard. A harness builds
 * one with the constructor and hands it to ProximityManager.inRange, as the radio would.
 */
package com.kontakt.sdk.android.ble.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.model.ResolvedId;
import com.kontakt.sdk.android.common.profile.DeviceProfile;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;

import java.util.UUID;

public class BeaconDevice implements IBeaconDevice {
    private final String address;
    private final String uniqueId;
    private final UUID proximityUUID;
    private final int major;
    private final int minor;
    private final double distance;
    private final boolean shuffled;

    public BeaconDevice(String address, String uniqueId, UUID proximityUUID, int major, int minor,
                        double distance, boolean shuffled) {
        this.address = address;
        this.uniqueId = uniqueId;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
        this.distance = distance;
        this.shuffled = shuffled;
    }

    /** The same beacon under the id it was resolved to. */
    public static BeaconDevice of(IBeaconDevice device, ResolvedId resolvedId) {
        return new BeaconDevice(device.getAddress(), resolvedId.getUniqueId(), device.getProximityUUID(),
                device.getMajor(), device.getMinor(), device.getDistance(), device.isShuffled());
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isShuffled() {
        return shuffled;
    }

    @Override
    public DeviceProfile getProfile() {
        return DeviceProfile.IBEACON;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public UUID getProximityUUID() {
        return proximityUUID;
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
        out.writeString(address);
        out.writeString(uniqueId);
        out.writeString(proximityUUID == null ? null : proximityUUID.toString());
        out.writeInt(major);
        out.writeInt(minor);
        out.writeDouble(distance);
        out.writeInt(shuffled ? 1 : 0);
    }

    public static final Parcelable.Creator<BeaconDevice> CREATOR = new Parcelable.Creator<BeaconDevice>() {
        @Override
        public BeaconDevice createFromParcel(Parcel in) {
            String address = in.readString();
            String uniqueId = in.readString();
            String proximity = in.readString();
            return new BeaconDevice(address, uniqueId, proximity == null ? null : UUID.fromString(proximity),
                    in.readInt(), in.readInt(), in.readDouble(), in.readInt() == 1);
        }

        @Override
        public BeaconDevice[] newArray(int size) {
            return new BeaconDevice[size];
        }
    };
}
