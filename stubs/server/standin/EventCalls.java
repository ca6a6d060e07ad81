/*
 * Part of the stand-in backend (see StandInServer): the events and image gallery calls of
 * ApiInterface.ModuleManagementApi (getEventsInfo, eventGallery, setRSVP, imageGalleryCategories,
 * imageGallery), built from each app's "events", "event_gallery", "image_gallery_categories" and
 * "image_gallery" in the demo data. RSVPs are kept in memory ("event_rsvp") and move the event's
 * attendee and free seat counts.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class EventCalls {
    private EventCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/getEventsInfo", request -> {
            JsonObject app = server.app(request);
            if (app == null) {
                return failure("Unknown application.");
            }
            JsonObject answer = status("1");
            answer.add("info", StandInServer.filter(array(app, "events"), "relation_id", request.field("relation_id")));
            return answer;
        });
        server.on("/apiv2/eventGallery", request -> {
            // Looked up by the event id alone, in whichever app holds the event.
            String eventId = request.field("event_id");
            JsonObject event = null;
            JsonArray images = new JsonArray();
            for (JsonElement app : server.data.getAsJsonArray("apps")) {
                if (event == null) {
                    event = first(array(app.getAsJsonObject(), "events"), "id", eventId);
                    if (event != null) {
                        images = StandInServer.filter(array(app.getAsJsonObject(), "event_gallery"), "event_id", eventId);
                    }
                }
            }
            if (event == null) {
                JsonObject answer = failure("No event " + eventId + ".");
                answer.add("info", new JsonArray());
                return answer;
            }
            JsonObject answer = status("1");
            answer.add("info", images);
            return answer;
        });
        server.on("/apiv2/setRSVP", request -> {
            JsonObject app = server.app(request);
            if (app == null) {
                return failure("Unknown application.");
            }
            JsonObject event = first(array(app, "events"), "id", request.field("event_id"));
            if (event == null || !event.get("relation_id").getAsString().equals(request.field("relation_id"))) {
                return failure("This event is not available.");
            }
            String name = request.field("name").trim();
            String email = request.field("email").trim();
            String phone = request.field("contact_number").trim();
            if (name.isEmpty() || email.isEmpty() || phone.isEmpty()) {
                return failure("Name, e-mail and phone number are required.");
            }
            int seats = Integer.parseInt(event.get("seats_left").getAsString());
            if (seats <= 0) {
                return failure("Sorry, no seats are left for this event.");
            }
            if (!app.has("event_rsvp")) {
                app.add("event_rsvp", new JsonArray());
            }
            JsonArray rsvps = app.getAsJsonArray("event_rsvp");
            for (JsonElement rsvp : StandInServer.filter(rsvps, "event_id", request.field("event_id"))) {
                if (rsvp.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                    return failure("This e-mail address is already registered for this event.");
                }
            }
            JsonObject rsvp = new JsonObject();
            rsvp.addProperty("event_id", request.field("event_id"));
            rsvp.addProperty("name", name);
            rsvp.addProperty("email", email);
            rsvp.addProperty("contact_number", phone);
            rsvp.addProperty("remarks", request.field("remarks").trim());
            rsvps.add(rsvp);
            event.addProperty("seats_left", String.valueOf(seats - 1));
            event.addProperty("event_attendees", String.valueOf(Integer.parseInt(event.get("event_attendees").getAsString()) + 1));
            JsonObject answer = status("1");
            answer.addProperty("message", "You are registered for " + event.get("event_name").getAsString() + ".");
            return answer;
        });
        server.on("/apiv2/imageGalleryCategories", request -> {
            JsonObject app = server.app(request);
            if (app == null) {
                return failure("Unknown application.");
            }
            JsonArray categories = new JsonArray();
            for (JsonElement category : StandInServer.filter(array(app, "image_gallery_categories"), "relation_id", request.field("relation_id"))) {
                JsonObject item = category.getAsJsonObject();
                item.addProperty("icon", image(item.get("icon").getAsString(), request.field("type")));
                categories.add(item);
            }
            JsonObject info = new JsonObject();
            info.add("category", categories);
            JsonObject answer = status("1");
            answer.add("info", info);
            return answer;
        });
        server.on("/apiv2/imageGallery", request -> {
            JsonObject app = server.app(request);
            JsonObject category = app == null ? null : first(StandInServer.filter(array(app, "image_gallery_categories"),
                    "relation_id", request.field("relation_id")), "category_id", request.field("category_id"));
            JsonObject info = new JsonObject();
            JsonArray gallery = new JsonArray();
            info.addProperty("gallery_layout", category == null ? "0" : category.get("gallery_layout").getAsString());
            info.add("gallery", gallery);
            JsonObject answer = status(category == null ? "0" : "1");
            answer.add("info", info);
            if (category == null) {
                answer.addProperty("error", "No gallery category " + request.field("category_id") + ".");
                return answer;
            }
            for (JsonElement picture : StandInServer.filter(array(app, "image_gallery"), "category_id", request.field("category_id"))) {
                JsonObject item = picture.getAsJsonObject();
                if (item.get("relation_id").getAsString().equals(request.field("relation_id"))) {
                    JsonObject shown = new JsonObject();
                    shown.addProperty("image", image(item.get("image").getAsString(), request.field("type")));
                    shown.add("caption", item.get("caption"));
                    gallery.add(shown);
                }
            }
            return answer;
        });
    }

    /** Tablets get the "_tab" variant of an image. */
    private static String image(String path, String type) {
        return type.equals("tab") ? path.replaceFirst("(\\.[a-z]+)$", "_tab$1") : path;
    }

    private static JsonArray array(JsonObject app, String member) {
        return app.has(member) ? app.getAsJsonArray(member) : new JsonArray();
    }

    /** The first item (the live object, not a copy) whose member has the value, or null. */
    private static JsonObject first(JsonArray items, String member, String value) {
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(member);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = status("0");
        answer.addProperty("error", error);
        return answer;
    }
}
