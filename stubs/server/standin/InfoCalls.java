/*
 * Part of the stand-in backend (see StandInServer): the about-us, around-us, contact-us and
 * essential-numbers calls of ApiInterface.ModuleManagementApi (about_us, aroundUsCategory,
 * aroundus, contactus_category, contactus, essentialNumbers), built from the app's members of the
 * same names in the demo data: each item names the module (relation_id) it belongs to, outlets
 * and contacts also their category. Items are found by their view id through
 * getDetailsOfChildModule (HomeCalls).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class InfoCalls {
    private InfoCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/about_us", request -> {
            JsonObject answer = new JsonObject();
            answer.add("info", ofModule(server, request, "about_us"));
            return answer;
        });
        server.on("/apiv2/aroundUsCategory", request -> {
            JsonArray categories = ofModule(server, request, "aroundUsCategory");
            JsonObject answer = listed(categories);
            if (categories.size() == 0) {
                answer.addProperty("message", "No places have been added yet.");
            }
            return answer;
        });
        server.on("/apiv2/aroundus", request -> {
            JsonArray outlets = StandInServer.filter(ofModule(server, request, "aroundus"), "category",
                    request.field("category"));
            // Always status "1": the screens show an empty outlet list as such.
            JsonObject answer = listed(outlets);
            answer.addProperty("status", "1");
            return answer;
        });
        server.on("/apiv2/contactus_category", request -> listed(ofModule(server, request, "contactus_category")));
        server.on("/apiv2/contactus", request -> {
            String purpose = request.field("for");
            JsonArray contacts;
            if (purpose.isEmpty() || purpose.equals("all")) {
                // The contact-us screens: one module's contacts, of one category when one is named
                // (the home 3 shortcuts send no relation id and get the whole app's).
                contacts = request.field("relation_id").isEmpty() ? items(app(server, request), "contactus")
                        : ofModule(server, request, "contactus");
                if (!request.field("category").isEmpty()) {
                    contacts = StandInServer.filter(contacts, "category", request.field("category"));
                }
            } else {
                // The appointment and reservation forms read the same call as the outlets one can
                // book at: the app's contacts whose "used_for" names that form.
                contacts = new JsonArray();
                for (JsonElement contact : items(app(server, request), "contactus")) {
                    JsonArray usedFor = contact.getAsJsonObject().getAsJsonArray("used_for");
                    if (usedFor != null && usedFor.contains(new JsonPrimitive(purpose))) {
                        contacts.add(contact.deepCopy());
                    }
                }
            }
            return listed(contacts);
        });
        server.on("/apiv2/essentialNumbers", request -> listed(ofModule(server, request, "essentialNumbers")));
    }

    static JsonObject app(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject app = server.app(request);
        if (app == null) {
            throw new StandInServer.Failure(404, "No application " + request.field("application_id"));
        }
        return app;
    }

    static JsonArray items(JsonObject app, String member) {
        return app.has(member) ? app.getAsJsonArray(member) : new JsonArray();
    }

    /** Copies of the items of the app's member that belong to the module the request names. */
    static JsonArray ofModule(StandInServer server, StandInServer.Request request, String member)
            throws StandInServer.Failure {
        return StandInServer.filter(items(app(server, request), member), "relation_id", request.field("relation_id"));
    }

    /** Status "1" with the items, or "0" when there are none. */
    static JsonObject listed(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", items.size() > 0 ? "1" : "0");
        answer.add("info", items);
        return answer;
    }
}
