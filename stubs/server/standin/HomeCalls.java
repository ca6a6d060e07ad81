/*
 * Part of the stand-in backend (see StandInServer): the app-level calls of
 * ApiInterface.HomeManagementApi (requestAppId, home, insertAnalytics, upload_device_id,
 * push_notification), built from the demo data.
 */
package standin;

final class HomeCalls {
    private HomeCalls() {
    }

    static void register(StandInServer server) {
    }
}
