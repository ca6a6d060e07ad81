/*
 * Part of the stand-in backend (see StandInServer): the fan wall's comments (listFanwall) and
 * posting one (insertFanwall), kept per module relation id; a posted comment is listed afterwards.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class FanWallCalls {
    private FanWallCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/listFanwall", request -> {
            JsonObject app = server.app(request);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", app == null ? "0" : "1");
            answer.add("info", app == null ? new JsonArray()
                    : StandInServer.filter(app.getAsJsonArray("fanwall"), "relation_id", request.field("relation_id")));
            return answer;
        });
        server.on("/apiv2/insertFanwall", request -> {
            JsonObject app = server.app(request);
            JsonObject answer = new JsonObject();
            if (app == null || request.field("message").trim().isEmpty() || request.field("name").isEmpty()) {
                answer.addProperty("status", "0");
                answer.addProperty("error", app == null ? "Unknown application." : "A comment needs a name and a message.");
                return answer;
            }
            JsonObject comment = new JsonObject();
            for (String field : new String[]{"relation_id", "name", "message", "date", "image_link", "app_user_id"}) {
                comment.addProperty(field, request.field(field));
            }
            if (!app.has("fanwall")) {
                app.add("fanwall", new JsonArray());
            }
            JsonArray comments = new JsonArray();
            comments.add(comment);
            comments.addAll(app.getAsJsonArray("fanwall"));
            app.add("fanwall", comments);
            answer.addProperty("status", "1");
            return answer;
        });
    }
}
