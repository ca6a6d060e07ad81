package com.seltetix.create.app.v2.push_notification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a push message is handled: acquire before, release after.
 */
public abstract class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        // Drops any earlier lock first, so two acquires never leave one held.
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "createapp:push");
        // No timeout: the lock is held until release().
        wakeLock.acquire();
    }

    public static void release() {
        // isHeld guards against releasing twice, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
