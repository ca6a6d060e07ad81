package com.zalsalin.indoors.fingerprints;

import com.zalsalin.indoors.b.GeoPoint;
import com.zalsalin.indoors.b.RssiSamples;

/**
 * Signal model that the particle filter's TRILATERATION method weighs particles with.
 */
public interface SignalModel {

    /** Likelihood of hearing the scan at the position. */
    double likelihood(RssiSamples scan, GeoPoint position);

    /** Number of scan entries the model knows. */
    int countKnownAps(RssiSamples scan);
}
