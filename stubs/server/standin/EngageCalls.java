/*
 * Part of the stand-in backend (see StandInServer): the reward cards (secretCode, secretCodeUser),
 * check-ins (checkIn, checkInUser), appointments and reservations of
 * ApiInterface.ModuleManagementApi, built from each app's "secretCode" and "checkIn" in the demo
 * data. What a device collects is kept in memory ("secretCodeUser", "checkInUser"), as are the
 * appointments and reservations sent ("appointment", "reservation"); their outlets are the app's
 * "contactus" entries whose "used_for" names the form.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class EngageCalls {
    /** Result codes the screens read from a counter: no more stars or check-ins, redeemed, not now. */
    static final int NO_MORE = 201;
    static final int REDEEMED = 202;
    static final int NOT_NOW = 203;

    private EngageCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/secretCode", request -> cards(server, request));
        server.on("/apiv2/secretCodeUser", request -> star(server, request));
        server.on("/apiv2/checkIn", request -> checkIns(server, request));
        server.on("/apiv2/checkInUser", request -> checkIn(server, request));
        server.on("/apiv2/appointment", request -> appointment(server, request));
        server.on("/apiv2/reservation", request -> reservation(server, request));
    }

    /** The module's reward cards of the asked type ("qr" or "secret"), each with the device's stars. */
    private static JsonObject cards(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        JsonArray cards = new JsonArray();
        if (app != null) {
            for (JsonElement card : StandInServer.filter(items(app, "secretCode"), "relation_id", request.field("relation_id"))) {
                JsonObject item = card.getAsJsonObject();
                if (item.get("type").getAsString().equals(request.field("type"))) {
                    JsonObject record = record(app, "secretCodeUser", "code_id", text(item, "id"), request.field("device_id"));
                    item.addProperty("counter", record == null ? 0 : record.get("counter").getAsInt());
                    cards.add(item);
                }
            }
        }
        return listed(cards, "No rewards have been added yet.");
    }

    /**
     * Reset "0" adds a star (201 once the card is full), "1" redeems a full card and empties it
     * (203 while it is not full). The answer's counter is the stars after a new star, or the code.
     */
    private static JsonObject star(StandInServer server, StandInServer.Request request) {
        String codeId = request.field("code_id");
        String deviceId = request.field("device_id");
        synchronized (server.data) {
            JsonObject[] found = find(server, "secretCode", codeId);
            if (found == null) {
                return failure("No reward " + codeId + ".");
            }
            JsonObject app = found[0];
            JsonObject card = found[1];
            JsonObject record = record(app, "secretCodeUser", "code_id", codeId, deviceId);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("code_id", codeId);
                record.addProperty("device_id", deviceId);
                record.addProperty("counter", 0);
                array(app, "secretCodeUser").add(record);
            }
            int stars = record.get("counter").getAsInt();
            int max = card.get("max_num").getAsInt();
            int result;
            if (request.field("reset_counter").equals("1")) {
                result = stars >= max ? REDEEMED : NOT_NOW;
                if (result == REDEEMED) {
                    record.addProperty("counter", 0);
                }
            } else if (stars >= max) {
                result = NO_MORE;
            } else {
                result = stars + 1;
                record.addProperty("counter", result);
            }
            JsonObject info = new JsonObject();
            for (String member : new String[] {"secret_code", "promo_image", "max_num", "reward_description"}) {
                info.add(member, card.get(member));
            }
            info.addProperty("counter", String.valueOf(result));
            JsonObject answer = status("1");
            answer.add("info", info);
            return answer;
        }
    }

    /** The module's check-in offers, each with the check-ins the device has made. */
    private static JsonObject checkIns(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        JsonArray offers = new JsonArray();
        if (app != null) {
            for (JsonElement offer : StandInServer.filter(items(app, "checkIn"), "relation_id", request.field("relation_id"))) {
                JsonObject item = offer.getAsJsonObject();
                JsonObject record = record(app, "checkInUser", "check_in_id", text(item, "id"), request.field("device_id"));
                item.addProperty("counter", record == null ? 0 : record.get("counter").getAsInt());
                offers.add(item);
            }
        }
        return listed(offers, "No check-in offers have been added yet.");
    }

    /**
     * Reset "0" counts a check-in: 201 once the limit is reached, 203 within check_in_difference
     * hours of the last one, else the check-ins so far. Reset "1" redeems a completed offer (202)
     * and starts it again; an offer not completed gets 203.
     */
    private static JsonObject checkIn(StandInServer server, StandInServer.Request request) {
        String offerId = request.field("check_in_id");
        String deviceId = request.field("device_id");
        synchronized (server.data) {
            JsonObject[] found = find(server, "checkIn", offerId);
            if (found == null) {
                return failure("No check-in offer " + offerId + ".");
            }
            JsonObject app = found[0];
            JsonObject offer = found[1];
            JsonObject record = record(app, "checkInUser", "check_in_id", offerId, deviceId);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("check_in_id", offerId);
                record.addProperty("device_id", deviceId);
                record.addProperty("counter", 0);
                record.addProperty("last_check_in", 0L);
                array(app, "checkInUser").add(record);
            }
            int count = record.get("counter").getAsInt();
            int limit = offer.get("check_in_limit").getAsInt();
            long now = System.currentTimeMillis();
            long wait = (long) (offer.get("check_in_difference").getAsDouble() * 3600_000L);
            int result;
            if (request.field("reset_counter").equals("1")) {
                result = count >= limit ? REDEEMED : NOT_NOW;
                if (result == REDEEMED) {
                    count = 0;
                }
            } else if (count >= limit) {
                result = NO_MORE;
            } else if (now - record.get("last_check_in").getAsLong() < wait) {
                result = NOT_NOW;
            } else {
                count++;
                result = count;
                record.addProperty("last_check_in", now);
            }
            record.addProperty("counter", count);
            JsonObject info = offer.deepCopy();
            info.addProperty("counter", count);
            info.addProperty("check_in_counter", String.valueOf(result));
            JsonObject answer = status("1");
            answer.add("info", info);
            return answer;
        }
    }

    /** Stores an appointment at one of the app's outlets for appointments. */
    private static JsonObject appointment(StandInServer server, StandInServer.Request request) {
        String[] required = {"name", "email", "contact", "date_of_visit", "appointment_time"};
        return store(server, request, "appointment", required, "Your appointment request was sent.");
    }

    /** Stores a table reservation at one of the app's outlets for reservations. */
    private static JsonObject reservation(StandInServer server, StandInServer.Request request) {
        String[] required = {"name", "email", "contact_number", "date", "time", "num_of_persons"};
        int persons;
        try {
            persons = Integer.parseInt(request.field("num_of_persons").trim());
        } catch (NumberFormatException e) {
            persons = 0;
        }
        if (persons <= 0) {
            return failure("The number of people must be more than zero.");
        }
        return store(server, request, "reservation", required, "Your reservation was sent.");
    }

    private static JsonObject store(StandInServer server, StandInServer.Request request, String form,
                                    String[] required, String done) {
        JsonObject app = server.app(request);
        if (app == null) {
            return failure("Unknown application.");
        }
        for (String field : required) {
            if (request.field(field).trim().isEmpty()) {
                return failure("Please fill in " + field.replace('_', ' ') + ".");
            }
        }
        JsonObject outlet = null;
        for (JsonElement contact : StandInServer.filter(items(app, "contactus"), "id", request.field("contactus_id"))) {
            JsonArray usedFor = contact.getAsJsonObject().getAsJsonArray("used_for");
            if (usedFor != null && usedFor.contains(new JsonPrimitive(form))) {
                outlet = contact.getAsJsonObject();
            }
        }
        if (outlet == null) {
            return failure("Please choose an outlet.");
        }
        JsonObject entry = new JsonObject();
        for (Map.Entry<String, String> field : request.fields.entrySet()) {
            entry.addProperty(field.getKey(), field.getValue().trim());
        }
        synchronized (server.data) {
            array(app, form).add(entry);
        }
        JsonObject answer = status("1");
        answer.addProperty("message", done + " (" + outlet.get("outlet_name").getAsString() + ")");
        return answer;
    }

    /** The app and the item of its member with this id, looked up in every app; or null. */
    private static JsonObject[] find(StandInServer server, String member, String id) {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            for (JsonElement item : items(app.getAsJsonObject(), member)) {
                if (id.equals(text(item.getAsJsonObject(), "id"))) {
                    return new JsonObject[] {app.getAsJsonObject(), item.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The device's record of an item in the app's member, or null. */
    private static JsonObject record(JsonObject app, String member, String key, String id, String deviceId) {
        for (JsonElement record : items(app, member)) {
            JsonObject object = record.getAsJsonObject();
            if (id.equals(text(object, key)) && deviceId.equals(text(object, "device_id"))) {
                return object;
            }
        }
        return null;
    }

    private static JsonArray items(JsonObject app, String member) {
        return app.has(member) ? app.getAsJsonArray(member) : new JsonArray();
    }

    /** The app's member, added empty when missing. */
    private static JsonArray array(JsonObject app, String member) {
        if (!app.has(member)) {
            app.add(member, new JsonArray());
        }
        return app.getAsJsonArray(member);
    }

    private static String text(JsonObject object, String member) {
        JsonElement value = object.get(member);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static JsonObject listed(JsonArray items, String empty) {
        JsonObject answer = status(items.size() > 0 ? "1" : "0");
        answer.add("info", items);
        if (items.size() == 0) {
            answer.addProperty("message", empty);
        }
        return answer;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = status("0");
        answer.addProperty("message", message);
        answer.addProperty("error", message);
        return answer;
    }
}
