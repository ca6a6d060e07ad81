package com.zalsalin.indoors.particle;

import com.zalsalin.indoors.b.RssiSamples;

/**
 * What one ParticleFilter update did, for the engine's quality check and the filter listeners.
 * effectiveRatio is the summed particle weight over the particle count of the weighting pass.
 */
public class FilterOutput {
    public long elapsedMillis;
    public double distance;
    public int scanCount;
    public RssiSamples scan;
    public double absHeading;
    public double relHeading;
    public double effectiveRatio;
    public String mode;
    public ParticleFilter.Particle[] particles;
    public int sampleSize;

    public void reset() {
        elapsedMillis = 0;
        distance = 0;
        scanCount = 0;
        scan = null;
        absHeading = 0;
        relHeading = 0;
        effectiveRatio = 0;
        mode = null;
        particles = null;
        sampleSize = 0;
    }
}
