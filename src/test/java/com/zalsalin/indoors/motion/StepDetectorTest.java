package com.zalsalin.indoors.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StepDetectorTest {

    /** Steps counted over 10 s of vertical acceleration swinging at the given rate, at 50 Hz. */
    private static int stepsFor(double hertz, float amplitude) {
        StepDetector detector = new StepDetector();
        float[] gravity = {0, 0, 9.81f};
        int steps = 0;
        // One sample every 20 ms is 50 Hz. Over 10 s that is 500 samples, and a 2 Hz swing holds
        // 20 peaks.
        for (long t = 0; t < 10000; t += 20) {
            float z = 9.81f + amplitude * (float) Math.sin(2 * Math.PI * hertz * t / 1000.0);
            steps += detector.detectStep(t, new float[] {0.1f, 0, z}, gravity);
        }
        return steps;
    }

    @Test
    public void walkingAtTwoStepsASecondIsCounted() {
        int steps = stepsFor(2, 2);
        // Up to three of the 20 peaks may go uncounted.
        assertTrue(steps + " steps", steps >= 17 && steps <= 20);
    }

    @Test
    public void shakingFasterThanAWalkAndStandingStillAreNot() {
        assertEquals(0, stepsFor(4, 4));
        assertEquals(0, stepsFor(2, 0.05f));
    }
}
