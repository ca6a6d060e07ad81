/*
 * Part of the stand-in backend (see StandInServer): the menu, real estate, car and form calls of
 * ApiInterface.ModuleManagementApi (menu_item, menu_products, menuProductGallery, realEstate,
 * realEstateList, realEstateDetail, carCategories, carsList, carDetails, getForms), built from each
 * app's "menu_item", "menu_products", "menu_product_gallery", "real_estate", "real_estate_list",
 * "car_categories", "cars_list" and "get_forms" in the demo data. Lists are those of the module the
 * relation id names, filtered by the category, menu or product the request names; the detail calls
 * find their item by its id alone, in whichever app holds it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CatalogCalls {
    private CatalogCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/menu_item", request -> list(server.app(request), request, "menu_item", null, null,
                "id", "item_name", "item_image"));
        server.on("/apiv2/menu_products", request -> list(server.app(request), request, "menu_products",
                "menu_id", request.field("menu_id"), "id", "product_name", "price", "image", "description"));
        server.on("/apiv2/menuProductGallery", request -> list(server.app(request), request, "menu_product_gallery",
                "product_id", request.field("product_id"), "image", "caption"));
        // The real estate and car calls name the application "app_id".
        server.on("/apiv2/realEstate", request -> list(server.app("application_id", request.field("app_id")), request,
                "real_estate", null, null, "category_id", "name", "icon"));
        server.on("/apiv2/realEstateList", request -> list(server.app("application_id", request.field("app_id")), request,
                "real_estate_list", "category_id", request.field("category_id"), "real_estate_id", "name", "asking_price", "image"));
        server.on("/apiv2/realEstateDetail", request -> {
            JsonObject property = find(server, "real_estate_list", "real_estate_id", request.field("real_estate_id"));
            if (property == null) {
                return failure("No property " + request.field("real_estate_id") + ".");
            }
            JsonObject answer = status("1");
            answer.add("info", copy(property, "description", "latitude", "longitude", "contact_number", "images"));
            return answer;
        });
        server.on("/apiv2/carCategories", request -> list(server.app("application_id", request.field("app_id")), request,
                "car_categories", null, null, "category_id", "name", "image"));
        server.on("/apiv2/carsList", request -> list(server.app("application_id", request.field("app_id")), request,
                "cars_list", "category_id", request.field("category_id"), "car_id", "car_brand", "model", "asking_price", "image"));
        server.on("/apiv2/carDetails", request -> {
            JsonObject car = find(server, "cars_list", "car_id", request.field("car_id"));
            if (car == null) {
                return failure("No car " + request.field("car_id") + ".");
            }
            JsonObject detail = car.deepCopy();
            for (String member : new String[]{"car_id", "category_id", "relation_id", "image"}) {
                detail.remove(member);
            }
            JsonArray info = new JsonArray();
            info.add(detail);
            JsonObject answer = status("1");
            answer.add("info", info);
            return answer;
        });
        server.on("/apiv2/getForms", request -> list(server.app(request), request, "get_forms", null, null, "name", "url"));
    }

    /**
     * The app's items of the requested module (and, when a member is given, with that value),
     * each with the given members only.
     */
    private static JsonObject list(JsonObject app, StandInServer.Request request, String items, String member,
                                   String value, String... shown) {
        if (app == null) {
            return failure("Unknown application.");
        }
        JsonArray info = new JsonArray();
        JsonArray all = app.has(items) ? app.getAsJsonArray(items) : new JsonArray();
        for (JsonElement item : StandInServer.filter(all, "relation_id", request.field("relation_id"))) {
            JsonElement field = member == null ? null : item.getAsJsonObject().get(member);
            if (member == null || (field != null && field.getAsString().equals(value))) {
                info.add(copy(item.getAsJsonObject(), shown));
            }
        }
        JsonObject answer = status("1");
        answer.add("info", info);
        return answer;
    }

    /** The item of any app whose member has the value, or null. */
    private static JsonObject find(StandInServer server, String items, String member, String value) {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            JsonObject object = app.getAsJsonObject();
            if (object.has(items)) {
                JsonArray found = StandInServer.filter(object.getAsJsonArray(items), member, value);
                if (found.size() > 0) {
                    return found.get(0).getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject item, String... members) {
        JsonObject copy = new JsonObject();
        for (String member : members) {
            copy.add(member, item.has(member) ? item.get(member).deepCopy() : null);
        }
        return copy;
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
