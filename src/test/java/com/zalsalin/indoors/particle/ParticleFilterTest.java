package com.zalsalin.indoors.particle;

import static org.junit.Assert.assertTrue;

import com.zalsalin.indoors.TestSite;
import com.zalsalin.indoors.b.GeoMath;
import com.zalsalin.indoors.b.GeoPoint;
import com.zalsalin.indoors.b.LocatorConfig;
import com.zalsalin.indoors.b.RssiSamples;
import com.zalsalin.indoors.fingerprints.FingerprintModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

// The library needs no part of the app's own start-up.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class ParticleFilterTest {

    @Test
    public void particlesLeaveAnExcludedAreaAndSettleAtTheOtherFingerprint() throws Exception {
        LocatorConfig config = new LocatorConfig.Builder().build();
        // an excluded area about 5 m around P2
        JSONArray zones = new JSONArray().put(TestSite.area("exclude", TestSite.LAT2 - 0.00005, TestSite.LAT2 + 0.00005));
        FingerprintModel level1 = new FingerprintModel(TestSite.fingerprints().getJSONArray(0), zones, config);
        ParticleFilter filter = new ParticleFilter("regular", config, level1, null);

        // heard halfway: P1 and P2 fit the scan equally
        RssiSamples scan = new RssiSamples();
        scan.load(Arrays.asList("I1", "I2"), Arrays.asList(-67, -68), 2);
        level1.resolveApIndices(scan);
        // The three updates pass no motion. Only the scan and the excluded area can move the
        // particles.
        for (int i = 0; i < 3; i++) filter.update(scan, 0, 0, 0);

        GeoPoint estimate = filter.getEstimate();
        double toP1 = GeoMath.haversineDistance(estimate.x, estimate.y, TestSite.LAT1, TestSite.LNG1);
        // P1 and P2 are 22 m apart, so being within 3 m picks out P1.
        assertTrue(estimate + " is " + toP1 + " m from P1", toP1 < 3);
        // The spread reported by getMaxDistance must also have shrunk below 5 m.
        assertTrue(filter.getMaxDistance() < 5);
    }
}
