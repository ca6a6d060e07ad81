/*
 * Stand-in for the Kontakt Android SDK (not served by any registry here): an Eddystone beacon the phone heard. A harness
 * builds one with the constructor and hands it to ProximityManager.inRange, as the radio would.
 */
package com.kontakt.sdk.android.ble.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.common.model.ResolvedId;
import com.kontakt.sdk.android.common.profile.DeviceProfile;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;

public class EddystoneDevice implements IEddystoneDevice {
    private final String address;
    private final String namespace;
    private final String instanceId;
    private final String uniqueId;
    private final double distance;
    private final boolean shuffled;

    public EddystoneDevice(String address, String namespace, String instanceId, String uniqueId,
                           double distance, boolean shuffled) {
        this.address = address;
        this.namespace = namespace;
        this.instanceId = instanceId;
        this.uniqueId = uniqueId;
        this.distance = distance;
        this.shuffled = shuffled;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public String getInstanceId() {
        return instanceId;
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
        return DeviceProfile.EDDYSTONE;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeString(namespace);
        out.writeString(instanceId);
        out.writeString(uniqueId);
        out.writeDouble(distance);
        out.writeInt(shuffled ? 1 : 0);
    }

    public static final Parcelable.Creator<EddystoneDevice> CREATOR = new Parcelable.Creator<EddystoneDevice>() {
        @Override
        public EddystoneDevice createFromParcel(Parcel in) {
            return new EddystoneDevice(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readDouble(), in.readInt() == 1);
        }

        @Override
        public EddystoneDevice[] newArray(int size) {
            return new EddystoneDevice[size];
        }
    };

    /** Copies a device, under the id it was resolved to. */
    public static class Builder {
        private IEddystoneDevice device;
        private ResolvedId resolvedId;

        public Builder setEddystoneDevice(IEddystoneDevice device) {
            this.device = device;
            return this;
        }

        public Builder setResolvedId(ResolvedId resolvedId) {
            this.resolvedId = resolvedId;
            return this;
        }

        public EddystoneDevice build() {
            String uniqueId = resolvedId != null ? resolvedId.getUniqueId() : device.getUniqueId();
            return new EddystoneDevice(device.getAddress(), device.getNamespace(), device.getInstanceId(),
                    uniqueId, device.getDistance(), device.isShuffled());
        }
    }
}
