/*
 * Part of the stand-in backend (see StandInServer): the e-store calls of ApiInterface
 * (estore_category, estore_products, estoreProductGallery, verifyCartProducts,
 * merchantBusinessAccount, estore_product_order_info), the coupon and autofill_address calls that
 * the store and food ordering share, and the store's payment page (ApiClient.PAYMENT_API_URL), a
 * billing service that answers every order as unpaid; cash on delivery is no payment: that page
 * keeps the order as such and sends it on to the store's update-order page. Built from each app's "estore_settings",
 * "estore_category", "estore_products", "estoreProductGallery", "merchantBusinessAccount",
 * "coupon" and "autofill_address"; orders are kept in memory in "estore_product_order_info", and
 * each order takes its products out of stock and keeps the buyer's address for auto-fill.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class EstoreCalls {
    private EstoreCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/estore_category", request -> categories(server, request));
        server.on("/apiv2/estore_products", request -> products(server, request));
        server.on("/apiv2/estoreProductGallery", request -> gallery(server, request));
        server.on("/apiv2/verifyCartProducts", request -> verify(server, request));
        server.on("/apiv2/merchantBusinessAccount", request -> merchantAccount(server, request));
        server.on("/apiv2/estore_product_order_info", request -> order(server, request));
        server.on("/apiv2/coupon", request -> coupon(server, request));
        server.on("/apiv2/autofill_address", request -> autofill(server, request));
        server.on("/payment/create", request -> payment(server, request));
        server.on("/payment/updateorder", request -> updatedOrder(server, request));
        // Home layout 5 shows the store from the app's config: it gets the very lists the calls
        // read, so it shows the current stock.
        for (JsonElement element : server.data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.has("estore_settings") && app.has("config")) {
                JsonObject settings = app.getAsJsonArray("estore_settings").get(0).getAsJsonObject();
                JsonObject store = new JsonObject();
                store.add("estore_category", array(app, "estore_category"));
                store.add("estore_products", array(app, "estore_products"));
                for (String key : Arrays.asList("shipping_type", "shipping_price", "minimum_cart_value", "is_free")) {
                    store.add(key, settings.get(key));
                }
                app.getAsJsonObject("config").add("estore", store);
            }
        }
    }

    private static Object categories(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        String relationId = request.field("relation_id");
        JsonObject settings = first(array(app, "estore_settings"), "relation_id", relationId);
        if (settings == null) {
            return failure("No e-store " + relationId + ".");
        }
        List<JsonElement> list = new ArrayList<>();
        StandInServer.filter(array(app, "estore_category"), "relation_id", relationId).forEach(list::add);
        list.sort((a, b) -> Integer.compare(a.getAsJsonObject().get("sort_order").getAsInt(),
                b.getAsJsonObject().get("sort_order").getAsInt()));
        JsonArray info = new JsonArray();
        list.forEach(info::add);
        JsonObject answer = status("1");
        answer.add("info", info);
        for (String key : Arrays.asList("shipping_type", "shipping_price", "is_free", "minimum_cart_value")) {
            answer.add(key, settings.get(key));
        }
        return answer;
    }

    /** The store's products, of one category when the request names one, matching the keyword. */
    private static Object products(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        String category = request.field("category");
        String keyword = request.field("keyword").trim().toLowerCase();
        JsonArray info = new JsonArray();
        for (JsonElement product : StandInServer.filter(array(app, "estore_products"), "relation_id", request.field("relation_id"))) {
            JsonObject item = product.getAsJsonObject();
            if ((category.isEmpty() || item.get("product_category").getAsString().equals(category))
                    && item.get("product_name").getAsString().toLowerCase().contains(keyword)) {
                info.add(item);
            }
        }
        JsonObject answer = status(info.size() > 0 ? "1" : "0");
        answer.add("info", info);
        return answer;
    }

    /** A product's images; a product without gallery images shows its own image. */
    private static Object gallery(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        JsonObject product = product(app, request.field("relation_id"), request.field("product_id"));
        if (product == null) {
            return failure("No product " + request.field("product_id") + ".");
        }
        JsonArray images = StandInServer.filter(array(app, "estoreProductGallery"), "product_id", request.field("product_id"));
        if (images.size() == 0) {
            JsonObject image = new JsonObject();
            image.add("image", product.get("product_image"));
            image.add("caption", product.get("product_name"));
            images.add(image);
        }
        JsonObject answer = status("1");
        answer.add("info", images);
        return answer;
    }

    /** Today's price and stock of each cart product, with the store's settings. */
    private static Object verify(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        String relationId = request.field("module_relation_id");
        JsonObject settings = first(array(app, "estore_settings"), "relation_id", relationId);
        if (settings == null) {
            return failure("No e-store " + relationId + ".");
        }
        JsonArray info = new JsonArray();
        for (String id : request.field("product_ids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject product = product(app, relationId, id.trim());
            JsonObject line = new JsonObject();
            line.addProperty("product_id", id.trim());
            if (product == null) {
                line.addProperty("product_name", "");
                line.addProperty("price", "0.00");
                line.addProperty("available", false);
                line.addProperty("available_quantity", "0");
            } else {
                for (String key : Arrays.asList("product_name", "price", "description", "product_image",
                        "product_category", "delivery_charges", "express_delivery_charges")) {
                    line.add(key, product.get(key));
                }
                int stock = product.get("available_quantity").getAsInt();
                line.addProperty("available", stock > 0);
                line.addProperty("available_quantity", String.valueOf(stock));
            }
            info.add(line);
        }
        JsonObject estoreSettings = settings.deepCopy();
        estoreSettings.remove("relation_id");
        estoreSettings.remove("is_coupon");
        JsonObject answer = status("1");
        answer.add("info", info);
        answer.add("estore_settings", estoreSettings);
        answer.add("currency", app.getAsJsonObject("config").get("currency"));
        answer.addProperty("is_coupon", settings.get("is_coupon").getAsBoolean()
                && StandInServer.filter(array(app, "coupon"), "relation_id", relationId).size() > 0);
        return answer;
    }

    private static Object merchantAccount(StandInServer server, StandInServer.Request request) {
        JsonObject account = first(array(server.app(request), "merchantBusinessAccount"), "relation_id", request.field("relation_id"));
        if (account == null) {
            return refused("No payment account for " + request.field("relation_id") + ".");
        }
        JsonObject answer = status("1");
        answer.add("info", account);
        return answer;
    }

    /**
     * Prices the order from the store's data (shipping by the store's rules, the coupon checked
     * again, tax on the discounted subtotal), takes the products out of stock and keeps the order
     * as unpaid.
     */
    private static Object order(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        String relationId = request.field("relation_id");
        JsonObject settings = first(array(app, "estore_settings"), "relation_id", relationId);
        String[] ids = request.field("product_id").split(",");
        String[] quantities = request.field("quantity").split(",");
        if (settings == null || request.field("product_id").isEmpty() || ids.length != quantities.length) {
            return refused("The order has no products.");
        }
        boolean express = request.field("delivery_type").equalsIgnoreCase("express");
        BigDecimal subTotal = BigDecimal.ZERO;
        BigDecimal shipping = BigDecimal.ZERO;
        List<String> categories = new ArrayList<>();
        JsonArray lines = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            JsonObject product = product(app, relationId, ids[i].trim());
            int quantity = Integer.parseInt(quantities[i].trim());
            if (product == null || quantity <= 0) {
                return refused("Product " + ids[i] + " is not available.");
            }
            if (quantity > product.get("available_quantity").getAsInt()) {
                return refused("Only " + product.get("available_quantity").getAsInt() + " of "
                        + product.get("product_name").getAsString() + " are left.");
            }
            BigDecimal price = new BigDecimal(product.get("price").getAsString());
            subTotal = subTotal.add(price.multiply(BigDecimal.valueOf(quantity)));
            shipping = shipping.add(product.get(express ? "express_delivery_charges" : "delivery_charges").getAsBigDecimal());
            categories.add(product.get("product_category").getAsString());
            JsonObject line = new JsonObject();
            line.add("product_id", product.get("product_id"));
            line.add("product_name", product.get("product_name"));
            line.add("price", product.get("price"));
            line.addProperty("quantity", quantity);
            lines.add(line);
        }
        BigDecimal discount = BigDecimal.ZERO;
        if (!request.field("coupon_id").isEmpty() && !request.field("coupon_id").equals("null")) {
            JsonObject coupon = first(StandInServer.filter(array(app, "coupon"), "relation_id", relationId), "coupon_id", request.field("coupon_id"));
            String refusal = coupon == null ? "The coupon is not valid."
                    : refusal(server, coupon, subTotal, request.field("redeem_email"), categories);
            if (refusal != null) {
                return refused(refusal);
            }
            discount = discount(coupon, subTotal);
        }
        if (settings.get("shipping_type").getAsInt() == 2) {
            shipping = new BigDecimal(settings.get("shipping_price").getAsString());
        } else if (settings.get("shipping_type").getAsInt() != 1) {
            shipping = BigDecimal.ZERO;
        }
        if (!settings.get("is_free").getAsString().equals("0")
                && subTotal.subtract(discount).compareTo(new BigDecimal(settings.get("minimum_cart_value").getAsString())) >= 0) {
            shipping = BigDecimal.ZERO;
        }
        BigDecimal tax = money(subTotal.subtract(discount).multiply(new BigDecimal(settings.get("gst_percentage").getAsString()))
                .divide(BigDecimal.valueOf(100)));
        BigDecimal total = subTotal.add(shipping).add(tax).subtract(discount);

        for (int i = 0; i < ids.length; i++) {
            JsonObject product = product(app, relationId, ids[i].trim());
            product.addProperty("available_quantity", product.get("available_quantity").getAsInt() - Integer.parseInt(quantities[i].trim()));
        }
        JsonArray orders = list(app, "estore_product_order_info");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(5001 + orders.size()));
        order.addProperty("relation_id", relationId);
        for (String key : Arrays.asList("app_user_id", "username", "email", "contact_number", "address", "remark",
                "delivery_type", "is_delivered", "coupon_id", "redeem_email")) {
            order.addProperty(key, request.field(key));
        }
        order.add("products", lines);
        order.addProperty("sub_total", money(subTotal).toPlainString());
        order.addProperty("shipping", money(shipping).toPlainString());
        order.addProperty("tax", tax.toPlainString());
        order.addProperty("discount", money(discount).toPlainString());
        order.addProperty("total", money(total).toPlainString());
        order.addProperty("payment_status", "unpaid");
        order.addProperty("created_at", now());
        orders.add(order);
        remember(app, request.field("app_user_id"), request.field("username"), request.field("contact_number"),
                request.field("email"), request.field("address"), null, null, null);

        JsonObject info = new JsonObject();
        info.add("order_id", order.get("order_id"));
        info.add("total", order.get("total"));
        JsonObject answer = status("1");
        answer.add("info", info);
        return answer;
    }

    /** A coupon of the module: its discount, or the reason it is refused. */
    private static Object coupon(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app(request);
        String code = request.field("coupon_code").trim();
        JsonObject coupon = null;
        for (JsonElement element : StandInServer.filter(array(app, "coupon"), "relation_id", request.field("relation_id"))) {
            if (element.getAsJsonObject().get("coupon_code").getAsString().equalsIgnoreCase(code)) {
                coupon = element.getAsJsonObject();
            }
        }
        if (request.field("email").isEmpty()) {
            return refused("Please log in to use a coupon.");
        }
        if (coupon == null) {
            return refused("The coupon code " + code + " is not valid.");
        }
        List<String> categories = new ArrayList<>();
        for (String category : request.field("category_id").replace("[", "").replace("]", "").split(",")) {
            if (!category.trim().isEmpty()) {
                categories.add(category.trim());
            }
        }
        BigDecimal total;
        try {
            total = new BigDecimal(request.field("total").trim());
        } catch (NumberFormatException e) {
            return refused("The order total is missing.");
        }
        String refusal = refusal(server, coupon, total, request.field("email"), categories);
        if (refusal != null) {
            return refused(refusal);
        }
        JsonObject info = new JsonObject();
        for (String key : Arrays.asList("coupon_id", "discount_type", "discount_amount", "max_discount_available")) {
            info.add(key, coupon.get(key));
        }
        JsonObject answer = status("1");
        answer.add("info", info);
        return answer;
    }

    /** Why the coupon can't be used for this total, buyer and categories, or null when it can. */
    static String refusal(StandInServer server, JsonObject coupon, BigDecimal total, String email, List<String> categories) {
        if (total.compareTo(new BigDecimal(coupon.get("minimum_total").getAsString())) < 0) {
            return "This coupon needs a total of at least " + coupon.get("minimum_total").getAsString() + ".";
        }
        JsonArray only = coupon.getAsJsonArray("category_ids");
        if (only.size() > 0) {
            boolean applies = false;
            for (JsonElement category : only) {
                applies |= categories.contains(category.getAsString());
            }
            if (!applies) {
                return "This coupon does not apply to these products.";
            }
        }
        if (coupon.get("once_per_user").getAsBoolean()) {
            for (JsonElement element : server.data.getAsJsonArray("apps")) {
                for (String orders : Arrays.asList("estore_product_order_info", "food_orders")) {
                    for (JsonElement order : StandInServer.filter(array(element.getAsJsonObject(), orders), "coupon_id", coupon.get("coupon_id").getAsString())) {
                        String buyer = order.getAsJsonObject().has("redeem_email") ? "redeem_email" : "coupon_redeem_email_id";
                        if (order.getAsJsonObject().get(buyer).getAsString().equalsIgnoreCase(email)) {
                            return "You have already used this coupon.";
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Type "0" takes a fixed amount, "1" a percentage of the total, capped by the maximum. */
    static BigDecimal discount(JsonObject coupon, BigDecimal total) {
        BigDecimal amount = new BigDecimal(coupon.get("discount_amount").getAsString());
        BigDecimal discount = coupon.get("discount_type").getAsString().equals("1")
                ? total.multiply(amount).divide(BigDecimal.valueOf(100)) : amount;
        JsonElement max = coupon.get("max_discount_available");
        if (max != null && !max.isJsonNull() && new BigDecimal(max.getAsString()).compareTo(discount) < 0) {
            discount = new BigDecimal(max.getAsString());
        }
        return money(discount);
    }

    /**
     * The user's last address. The store names its app by application id, food ordering by its
     * module's relation id.
     */
    private static Object autofill(StandInServer server, StandInServer.Request request) {
        JsonObject app = server.app("application_id", request.field("id"));
        if (app == null) {
            app = appOfModule(server, request.field("id"));
        }
        JsonObject address = first(array(app, "autofill_address"), "app_user_id", request.field("app_user_id"));
        JsonObject answer;
        if (address == null) {
            answer = refused("No saved address.");
            answer.add("info", null);
        } else {
            JsonObject info = address.deepCopy();
            info.remove("app_user_id");
            info.add("username", address.get("name"));
            info.add("contact_number", address.get("mobile"));
            answer = status("1");
            answer.add("info", info);
        }
        return answer;
    }

    /** Keeps the fields given (null keeps the old value) as the user's last address. */
    static void remember(JsonObject app, String appUserId, String name, String mobile, String email, String address,
                         String pincode, String city, String location) {
        if (appUserId == null || appUserId.isEmpty() || appUserId.equals("null")) {
            return;
        }
        JsonArray addresses = list(app, "autofill_address");
        JsonObject entry = first(addresses, "app_user_id", appUserId);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("app_user_id", appUserId);
            addresses.add(entry);
        }
        String[] keys = {"name", "mobile", "email", "address", "pincode", "city_name", "location_name"};
        String[] values = {name, mobile, email, address, pincode, city, location};
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != null) {
                entry.addProperty(keys[i], values[i]);
            }
        }
    }

    /**
     * The billing page of a store order (.../order_id/{id}/payment_method/{method}/...): unpaid; by
     * cash on delivery the order is kept as such and the page redirects to the update-order page.
     */
    private static Object payment(StandInServer server, StandInServer.Request request) {
        JsonObject answer = unpaid(server, request.path, "order_id", "estore_product_order_info", "total");
        if (!answer.has("order_id") || !request.path.endsWith("/payment_method/COD")) {
            return answer;
        }
        String id = answer.get("order_id").getAsString();
        stored(server, "estore_product_order_info", "order_id", id).addProperty("payment_status", "cash on delivery");
        return URI.create("http://" + request.headers.get("host") + "/payment/updateorder?order_id=" + id + "&payment_method=COD");
    }

    /** The store's page after an order is placed: the order's payment status. */
    private static Object updatedOrder(StandInServer server, StandInServer.Request request) {
        JsonObject order = stored(server, "estore_product_order_info", "order_id", request.field("order_id"));
        return "<html><body><p>" + (order == null ? "No order " + request.field("order_id")
                : "Order " + request.field("order_id") + ": " + order.get("payment_status").getAsString()) + ".</p></body></html>";
    }

    static JsonObject unpaid(StandInServer server, String path, String idName, String orders, String amount) {
        List<String> parts = Arrays.asList(path.split("/"));
        int at = parts.indexOf(idName);
        String id = at >= 0 && at + 1 < parts.size() ? parts.get(at + 1) : "";
        int method = parts.indexOf("payment_method");
        JsonObject order = stored(server, orders, idName, id);
        if (order == null) {
            return refused("No order " + id + ".");
        }
        JsonObject answer = refused("Payment not received.");
        answer.addProperty(idName, id);
        answer.addProperty("payment_method", method >= 0 && method + 1 < parts.size() ? parts.get(method + 1) : "");
        answer.add("payment_status", order.get("payment_status"));
        answer.add("amount", order.get(amount));
        return answer;
    }

    /** The order itself (not a copy) of the first app that keeps one with this id, or null. */
    private static JsonObject stored(StandInServer server, String orders, String idName, String id) {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            JsonObject order = first(array(app.getAsJsonObject(), orders), idName, id);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    /** The store's product itself (not a copy), or null. */
    private static JsonObject product(JsonObject app, String relationId, String productId) {
        for (JsonElement product : array(app, "estore_products")) {
            JsonObject item = product.getAsJsonObject();
            if (item.get("relation_id").getAsString().equals(relationId) && item.get("product_id").getAsString().equals(productId)) {
                return item;
            }
        }
        return null;
    }

    /** The app that holds the module with this relation id, or null. */
    static JsonObject appOfModule(StandInServer server, String relationId) {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            if (first(array(app.getAsJsonObject(), "modules"), "relation_id", relationId) != null) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app's array of this name, or an empty one (also for no app). */
    static JsonArray array(JsonObject app, String name) {
        return app != null && app.has(name) ? app.getAsJsonArray(name) : new JsonArray();
    }

    /** The app's array of this name, made when missing, to write to. */
    static JsonArray list(JsonObject app, String name) {
        if (!app.has(name)) {
            app.add(name, new JsonArray());
        }
        return app.getAsJsonArray(name);
    }

    /** The item itself (not a copy) whose member has the value, or null. */
    static JsonObject first(JsonArray items, String member, String value) {
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(member);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /** Status "0" with the reason under "error", as the app shows it. */
    static JsonObject refused(String error) {
        JsonObject answer = status("0");
        answer.addProperty("error", error);
        return answer;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = refused(error);
        answer.add("info", new JsonArray());
        return answer;
    }
}
