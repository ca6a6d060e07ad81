/*
 * Polls the held object's d field forever, every 100 ms. On value 8, it reads the
 * DeviceReferenceToken file through the PayPal parent context and hands the text to
 * receivedDeviceReferenceToken. It calls couldNotFetchDeviceReferenceToken instead when a.e() is
 * false or reading throws.
 */
package com.paypal.android.a;

import com.paypal.android.MECL.PayPal;

final class d extends Thread {
    private c a;

    d(c m)
    {
        a = m;
    }
    
    /**
     * Worker thread polling the owner's state for device token tasks.  Async actions and error
     * callbacks are dispatched from here.
     */
    @Override
    public final void run() {
        while (true) {
            switch (a.d) {
            case 12:
                c.access$7300(a, -1);
                a.f();
                break;

            case 8:
                c.access$7300(a, -1);

                if (a.e()) {
                    try {
                        java.io.FileInputStream fis = PayPal.getInstance().getParentContext().openFileInput("DeviceReferenceToken");
                        // The buffer is sized from available(), and new String decodes the bytes
                        // with the platform default charset.
                        byte[] buffer = new byte[fis.available()];
                        fis.read(buffer);
                        fis.close();
                        String deviceToken = new String(buffer);
                        PayPal.getInstance().receivedDeviceReferenceToken(deviceToken);
                    }
                    catch (Throwable e) {
                        PayPal.getInstance().couldNotFetchDeviceReferenceToken();
                        e.printStackTrace();
                    }
                }
                else {
                    PayPal.getInstance().couldNotFetchDeviceReferenceToken();
                }

                break;

            }

            // The loop has no exit, since break only leaves the switch; an interrupt during sleep
            // is printed and polling continues.
            try {
                sleep(100);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
