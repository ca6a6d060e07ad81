/*
 * Part of the stand-in backend (see StandInServer): parcel tracking (dpex_tracking), subscriptions
 * to its updates (dpex_notification), and the tracking payment page, which answers as unpaid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class DpexCalls {
    private DpexCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/dpex_tracking", request -> tracking(server, request));
        server.on("/apiv2/dpex_notification", request -> subscribe(server, request));
        server.on("/dpexPayment/create", request ->
                "<html><body><h1>Payment not completed</h1><p>This order is unpaid.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8));
    }

    /** One entry per comma-separated reference number; an unknown one carries only a message. */
    private static JsonObject tracking(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        JsonObject dpex = app == null ? null : app.getAsJsonObject("dpex_tracking");
        JsonArray tracking = new JsonArray();
        for (String number : request.field("reference_number").split(",")) {
            number = number.trim();
            if (number.isEmpty()) {
                continue;
            }
            JsonArray found = dpex == null ? new JsonArray()
                    : StandInServer.filter(dpex.getAsJsonArray("shipments"), "reference_number", number);
            JsonObject entry;
            if (found.size() == 0) {
                entry = new JsonObject();
                entry.addProperty("reference_number", number);
                entry.addProperty("message", "No shipment found for tracking number " + number);
            } else {
                entry = found.get(0).getAsJsonObject();
                entry.addProperty("message", "");
                entry.addProperty("subscribe_status",
                        subscribed(dpex, number, request.field("device_id")));
            }
            tracking.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("tracking", tracking);
        JsonObject payment = new JsonObject();
        payment.add("payment_method", dpex == null ? new JsonObject() : dpex.get("payment_method").deepCopy());
        answer.add("payment", payment);
        return answer;
    }

    private static boolean subscribed(JsonObject dpex, String number, String deviceId) {
        JsonArray subscriptions = dpex.getAsJsonArray("subscriptions");
        if (subscriptions != null) {
            for (JsonElement subscription : subscriptions) {
                JsonObject object = subscription.getAsJsonObject();
                if (object.get("tracking_id").getAsString().equals(number)
                        && object.get("device_id").getAsString().equals(deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stores the device's subscription to a known tracking number. */
    private static JsonObject subscribe(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        JsonObject dpex = app == null ? null : app.getAsJsonObject("dpex_tracking");
        String number = request.field("tracking_id");
        boolean known = dpex != null
                && StandInServer.filter(dpex.getAsJsonArray("shipments"), "reference_number", number).size() > 0;
        if (known) {
            if (!dpex.has("subscriptions")) {
                dpex.add("subscriptions", new JsonArray());
            }
            JsonObject subscription = new JsonObject();
            subscription.addProperty("tracking_id", number);
            subscription.addProperty("event_id", request.field("event_id"));
            subscription.addProperty("device_id", request.field("device_id"));
            subscription.addProperty("registration_id", request.field("registration_id"));
            dpex.getAsJsonArray("subscriptions").add(subscription);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", known);
        return answer;
    }
}
