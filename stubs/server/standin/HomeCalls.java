/*
 * Part of the stand-in backend (see StandInServer): the app-level calls of
 * ApiInterface.HomeManagementApi (requestAppId, home, insertAnalytics, upload_device_id,
 * push_notification), getDetailsOfChildModule, and the e-mail check that
 * ApiClient.EmailValidationManagement makes (/api/check), built from the demo data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class HomeCalls {
    /** Members of an app object that are not module content (getDetailsOfChildModule skips them). */
    private static final Set<String> NOT_CONTENT = new HashSet<>(Arrays.asList("app_code", "application_id",
            "config", "modules", "home", "merchant_info", "email_validate_key", "accuware_info", "beacons_info",
            "merchant_locations", "analytics", "devices", "accuware_site", "app_users"));
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private HomeCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/requestAppId", request -> requestAppId(server, request));
        server.on("/apiv2/home", request -> home(server, request));
        server.on("/apiv2/insertAnalytics", request -> store(server, request, "analytics", null));
        server.on("/apiv2/upload_device_id", request -> store(server, request, "devices", "device_id"));
        server.on("/apiv2/push_notification", request -> merchantLocations(server, request));
        server.on("/apiv2/getDetailsOfChildModule", request -> childModule(server, request));
        server.on("/api/check", request -> checkEmail(server, request));
    }

    private static JsonObject status(String status, String key, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty(key, text);
        return answer;
    }

    /** App code to application id; an unknown code gets status "0" and the error to show. */
    private static Object requestAppId(StandInServer server, StandInServer.Request request) {
        String code = request.field("app_code").trim();
        if (code.isEmpty()) {
            return status("0", "error", "Please enter an app code.");
        }
        for (JsonElement element : server.data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("app_code").getAsString().equalsIgnoreCase(code)) {
                JsonObject info = new JsonObject();
                info.add("application_id", app.get("application_id"));
                info.add("app_code", app.get("app_code"));
                info.add("app_name", app.getAsJsonObject("config").get("app_name"));
                JsonObject answer = status("1", "message", "App code accepted.");
                answer.add("info", info);
                return answer;
            }
        }
        return status("0", "error", "The app code " + code + " is not valid. Please check it and try again.");
    }

    /**
     * The whole configuration of an application for a device type ("mobile" or "tab"; tablets get
     * the "_tab" variants of the Android images). An unknown application id fails the call.
     */
    private static Object home(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject app = server.app(request);
        if (app == null) {
            throw new StandInServer.Failure(404, "No application " + request.field("application_id"));
        }
        String type = request.field("type");
        if (!type.equals("mobile") && !type.equals("tab")) {
            throw new StandInServer.Failure(400, "Unknown device type " + type);
        }
        List<JsonElement> list = new ArrayList<>();
        app.getAsJsonArray("modules").forEach(list::add);
        list.sort((a, b) -> Integer.compare(a.getAsJsonObject().get("sort_order").getAsInt(),
                b.getAsJsonObject().get("sort_order").getAsInt()));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);

        JsonObject info = new JsonObject();
        info.add("app-config", app.get("config"));
        info.add("app-module", sorted);
        info.add("app-home", app.get("home"));
        info.add("merchant-info", app.get("merchant_info"));
        if (app.has("accuware_info")) {
            info.add("accuware-info", app.get("accuware_info"));
        }
        info.add("beacons-info", app.get("beacons_info"));
        info.add("emailValidateKey", app.get("email_validate_key"));
        JsonElement copy = info.deepCopy();
        if (type.equals("tab")) {
            copy = forTablet(copy);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("info", copy);
        return answer;
    }

    private static JsonElement forTablet(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(forTablet(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, forTablet(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().endsWith("_android.png")) {
            return new JsonPrimitive(element.getAsString().replace("_android.png", "_android_tab.png"));
        }
        return element;
    }

    /**
     * Keeps the request's fields in the app's list named listName (replacing the entry with the
     * same key field, when one is given).
     */
    private static Object store(StandInServer server, StandInServer.Request request, String listName, String key) {
        JsonObject app = server.app(request);
        if (app == null) {
            return status("0", "error", "No application " + request.field("application_id"));
        }
        if (key != null && request.field(key).isEmpty()) {
            return status("0", "error", key + " is missing");
        }
        JsonObject entry = new JsonObject();
        request.fields.forEach(entry::addProperty);
        if (!app.has(listName)) {
            app.add(listName, new JsonArray());
        }
        JsonArray list = app.getAsJsonArray(listName);
        if (key != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get(key).getAsString().equals(request.field(key))) {
                    list.remove(i);
                }
            }
        }
        list.add(entry);
        JsonObject answer = status("1", "message", "Saved.");
        answer.addProperty("count", list.size());
        return answer;
    }

    private static Object merchantLocations(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        if (app == null) {
            JsonObject answer = status("0", "error", "No application " + request.field("application_id"));
            answer.add("info", new JsonArray());
            return answer;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("info", app.getAsJsonArray("merchant_locations").deepCopy());
        return answer;
    }

    /**
     * One item of a module by its view id: the object, anywhere in the app's module content, whose
     * "module_view_id" or "id" (else another "..._id" naming the item itself) is the request's
     * module_view_id. Items under the request's relation id (a "relation_id" member of the item or
     * an enclosing object, or an enclosing member named by the relation id) come first; items
     * under another relation id don't count.
     */
    private static Object childModule(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        String viewId = request.field("module_view_id");
        if (app != null && !viewId.isEmpty()) {
            JsonObject[] best = new JsonObject[1];
            int[] bestRank = {Integer.MAX_VALUE};
            for (Map.Entry<String, JsonElement> member : app.entrySet()) {
                if (!NOT_CONTENT.contains(member.getKey())) {
                    search(member.getValue(), null, viewId, request.field("relation_id"), best, bestRank);
                }
            }
            if (best[0] != null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "1");
                answer.add("info", best[0].deepCopy());
                return answer;
            }
        }
        JsonObject answer = status("0", "error", "No item " + viewId);
        answer.add("info", null);
        return answer;
    }

    private static void search(JsonElement element, String scope, String viewId, String relationId,
                               JsonObject[] best, int[] bestRank) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                search(item, scope, viewId, relationId, best, bestRank);
            }
            return;
        }
        if (!element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        String here = text(object, "relation_id");
        if (here != null) {
            scope = here;
        }
        if (scope == null || relationId.isEmpty() || scope.equals(relationId)) {
            int keyRank = viewIdRank(object, viewId);
            if (keyRank >= 0) {
                int rank = (scope != null && scope.equals(relationId) ? 0 : 10) + keyRank;
                if (rank < bestRank[0]) {
                    bestRank[0] = rank;
                    best[0] = object;
                }
            }
        }
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            String memberScope = member.getKey().matches("\\d+") ? member.getKey() : scope;
            search(member.getValue(), memberScope, viewId, relationId, best, bestRank);
        }
    }

    /** 0, 1 or 2 by the member that carries the view id, or -1 when none does. */
    private static int viewIdRank(JsonObject object, String viewId) {
        if (viewId.equals(text(object, "module_view_id"))) {
            return 0;
        }
        if (viewId.equals(text(object, "id"))) {
            return 1;
        }
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            String key = member.getKey();
            if (key.endsWith("_id") && !key.matches("(.*_)?(relation|application|app|category|parent|user|device)_id")
                    && viewId.equals(text(object, key))) {
                return 2;
            }
        }
        return -1;
    }

    private static String text(JsonObject object, String member) {
        JsonElement value = object.get(member);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /**
     * The e-mail check: with an access key that some app hands out as its validator key, tells a
     * well-formed address (smtp_check true) from a malformed one; another key gets the
     * validator's error and no smtp_check.
     */
    private static Object checkEmail(StandInServer server, StandInServer.Request request) {
        String key = request.field("access_key");
        if (key.isEmpty() || server.app("email_validate_key", key) == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 101);
            error.addProperty("type", "invalid_access_key");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            answer.add("error", error);
            return answer;
        }
        String email = request.field("email").trim();
        boolean valid = EMAIL.matcher(email).matches();
        JsonObject answer = new JsonObject();
        answer.addProperty("email", email);
        answer.addProperty("format_valid", valid);
        answer.addProperty("smtp_check", valid && request.field("smtp").equals("1"));
        return answer;
    }
}
