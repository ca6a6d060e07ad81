/*
 * Part of the stand-in backend (see StandInServer): the video calls of
 * ApiInterface.ModuleManagementApi (youtube_category, you_tube, youku_category, youku), built from
 * each app's members of those names in the demo data: categories of the module the relation id
 * names, and the videos of one of them. The thumbnails the app builds from ApiClient's
 * YOU_TUBE_IMG_URL end in .jpg, so the server's image answer serves them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VideoCalls {
    private VideoCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/youtube_category", request -> categories(server, request, "youtube_category"));
        server.on("/apiv2/you_tube", request -> videos(server, request, "you_tube"));
        server.on("/apiv2/youku_category", request -> categories(server, request, "youku_category"));
        server.on("/apiv2/youku", request -> videos(server, request, "youku"));
    }

    private static JsonObject categories(StandInServer server, StandInServer.Request request, String member) {
        JsonObject app = server.app(request);
        if (app == null) {
            // An unknown app still gets HTTP 200, with status "0" and an empty info, rather than a
            // Failure, so Retrofit reports success.
            return failure("Unknown application.");
        }
        JsonArray categories = new JsonArray();
        for (JsonElement category : StandInServer.filter(array(app, member), "relation_id", request.field("relation_id"))) {
            JsonObject item = new JsonObject();
            item.add("category_id", category.getAsJsonObject().get("category_id"));
            item.add("category_name", category.getAsJsonObject().get("category_name"));
            categories.add(item);
        }
        JsonObject answer = status("1");
        answer.add("info", categories);
        return answer;
    }

    private static JsonObject videos(StandInServer server, StandInServer.Request request, String member) {
        JsonObject app = server.app(request);
        if (app == null) {
            return failure("Unknown application.");
        }
        JsonArray videos = new JsonArray();
        for (JsonElement video : StandInServer.filter(array(app, member), "category_id", request.field("category"))) {
            JsonObject item = video.getAsJsonObject();
            if (item.get("relation_id").getAsString().equals(request.field("relation_id"))) {
                JsonObject shown = new JsonObject();
                shown.add("title", item.get("title"));
                shown.add("video_link", item.get("video_link"));
                videos.add(shown);
            }
        }
        JsonObject answer = status("1");
        answer.add("info", videos);
        return answer;
    }

    private static JsonArray array(JsonObject app, String member) {
        return app.has(member) ? app.getAsJsonArray(member) : new JsonArray();
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = status("0");
        answer.addProperty("error", error);
        answer.add("info", new JsonArray());
        return answer;
    }
}
