/*
 * Orders beacons by getDistance from largest to smallest, so a sort puts the farthest first; for
 * example, distances 1.0 and 3.0 sort as 3.0, 1.0.
 */
package com.seltetix.create.app.v2.kontakt;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;

import java.util.Comparator;

public class DistanceComparator implements Comparator<IBeaconDevice>
{
    @Override
    public int compare(final IBeaconDevice left, final IBeaconDevice right) {
            if (left.getDistance() < right.getDistance())
                return 1;
            else if (left.getDistance() > right.getDistance())
                return -1;

            return 0;
    }
}
