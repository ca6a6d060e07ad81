/*
 * Part of the stand-in backend (see StandInServer): the food ordering calls of
 * ApiInterface.RestaurantManagementApi (food_category, food_products, food_order_settings,
 * food_availability, food_schedule, food_locations, food_orders, food_order_history; coupon and
 * autofill_address are in EstoreCalls) and the restaurant's payment page
 * (ApiClient.FOOD_PAYMENT_API_URL), a billing service that answers every order as unpaid. Built
 * from each app's "food_category", "food_products", "food_order_settings", "food_schedule" and
 * "food_locations"; orders are priced from the data and kept in memory in "food_orders".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static standin.EstoreCalls.array;
import static standin.EstoreCalls.first;
import static standin.EstoreCalls.list;
import static standin.EstoreCalls.money;
import static standin.EstoreCalls.refused;
import static standin.EstoreCalls.status;

final class FoodCalls {
    private FoodCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/food_category", request -> {
            JsonObject info = new JsonObject();
            info.add("category", content(server, request, "food_category"));
            return answer(info);
        });
        server.on("/apiv2/food_products", request -> {
            String categoryId = request.field("category_id");
            JsonArray info = new JsonArray();
            for (JsonElement app : server.data.getAsJsonArray("apps")) {
                info.addAll(StandInServer.filter(array(app.getAsJsonObject(), "food_products"), "category_id", categoryId));
            }
            return answer(info);
        });
        server.on("/apiv2/food_order_settings", request -> {
            JsonArray settings = content(server, request, "food_order_settings");
            return settings.size() > 0 ? answer(settings.get(0)) : refused("No food ordering " + request.field("relation_id") + ".");
        });
        server.on("/apiv2/food_locations", request -> answer(content(server, request, "food_locations")));
        server.on("/apiv2/food_schedule", request -> {
            String relationId = request.field("relation_id");
            JsonObject app = EstoreCalls.appOfModule(server, relationId);
            JsonObject info = new JsonObject();
            info.addProperty("is_store_available", isOpen(app, relationId));
            JsonObject schedule = first(array(app, "food_schedule"), "relation_id", relationId);
            info.addProperty("is_coupon", schedule != null && schedule.get("is_coupon").getAsBoolean()
                    && StandInServer.filter(array(app, "coupon"), "relation_id", relationId).size() > 0);
            return answer(info);
        });
        server.on("/apiv2/food_availability", request -> {
            JsonArray info = new JsonArray();
            for (JsonElement element : JsonParser.parseString(request.body).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = product(server, item.get("item_id").getAsString());
                JsonObject line = new JsonObject();
                line.add("item_id", item.get("item_id"));
                line.addProperty("available", product != null && available(product));
                JsonArray sizes = new JsonArray();
                for (JsonElement attribute : item.getAsJsonArray("attribute")) {
                    String sizeId = attribute.getAsJsonObject().get("size_id").getAsString();
                    JsonObject size = product == null ? null : first(product.getAsJsonArray("attribute"), "size_id", sizeId);
                    JsonObject state = new JsonObject();
                    state.addProperty("size_id", sizeId);
                    state.addProperty("available", size != null && available(product) && available(size));
                    sizes.add(state);
                }
                line.add("attribute", sizes);
                info.add(line);
            }
            return answer(info);
        });
        server.on("/apiv2/food_orders", request -> order(server, JsonParser.parseString(request.body).getAsJsonObject()));
        server.on("/apiv2/food_order_history", request -> {
            JsonObject app = EstoreCalls.appOfModule(server, request.field("relation_id"));
            JsonArray info = new JsonArray();
            for (JsonElement order : StandInServer.filter(array(app, "food_orders"), "relation_id", request.field("relation_id"))) {
                if (order.getAsJsonObject().get("device_id").getAsString().equals(request.field("device_id"))) {
                    info.add(order);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = info.size() - 1; i >= 0; i--) {
                newestFirst.add(info.get(i));
            }
            return answer(newestFirst);
        });
        server.on("/restaurantOrders/payment", request ->
                EstoreCalls.unpaid(server, request.path, "order_number", "food_orders", "total_price"));
    }

    /**
     * Prices the submitted lines from the menu (the coupon checked again, taxes on the discounted
     * subtotal, delivery below the free-delivery amount) and keeps the order as pending.
     */
    private static Object order(StandInServer server, JsonObject submitted) {
        String relationId = string(submitted, "relation_id");
        JsonObject app = EstoreCalls.appOfModule(server, relationId);
        JsonObject settings = first(array(app, "food_order_settings"), "relation_id", relationId);
        if (settings == null) {
            return refused("No food ordering " + relationId + ".");
        }
        if (!isOpen(app, relationId)) {
            return refused("The restaurant is closed now.");
        }
        BigDecimal subTotal = BigDecimal.ZERO;
        List<String> categories = new ArrayList<>();
        JsonArray lines = new JsonArray();
        for (JsonElement element : submitted.getAsJsonArray("order_details")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(server, string(line, "item_id"));
            JsonObject size = product == null ? null : first(product.getAsJsonArray("attribute"), "size_id", string(line, "size_id"));
            int quantity = line.get("quantity").getAsInt();
            if (size == null || !available(product) || !available(size) || quantity <= 0) {
                return refused(string(line, "item_name") + " is not available.");
            }
            int maxOrder = product.get("max_order").getAsInt();
            if (maxOrder > 0 && quantity > maxOrder) {
                return refused("At most " + maxOrder + " of " + product.get("item_name").getAsString() + " per order.");
            }
            subTotal = subTotal.add(new BigDecimal(size.get("size_price").getAsString()).multiply(BigDecimal.valueOf(quantity)));
            categories.add(product.get("category_id").getAsString());
            JsonObject ordered = new JsonObject();
            ordered.add("item_name", product.get("item_name"));
            ordered.add("size_name", size.get("size_name"));
            ordered.addProperty("quantity", String.valueOf(quantity));
            ordered.add("size_price", size.get("size_price"));
            lines.add(ordered);
        }
        if (lines.size() == 0) {
            return refused("The order is empty.");
        }
        BigDecimal discount = BigDecimal.ZERO;
        String couponId = string(submitted, "coupon_id");
        String email = string(submitted, "coupon_redeem_email_id");
        if (!couponId.isEmpty()) {
            JsonObject coupon = first(StandInServer.filter(array(app, "coupon"), "relation_id", relationId), "coupon_id", couponId);
            String refusal = coupon == null ? "The coupon is not valid." : EstoreCalls.refusal(server, coupon, subTotal, email, categories);
            if (refusal != null) {
                return refused(refusal);
            }
            discount = EstoreCalls.discount(coupon, subTotal);
        }
        BigDecimal net = subTotal.subtract(discount);
        BigDecimal taxTotal = BigDecimal.ZERO;
        JsonArray taxes = new JsonArray();
        for (JsonElement element : settings.getAsJsonArray("taxes")) {
            JsonObject tax = element.getAsJsonObject();
            BigDecimal amount = money(net.multiply(new BigDecimal(tax.get("tax_price").getAsString())).divide(BigDecimal.valueOf(100)));
            taxTotal = taxTotal.add(amount);
            JsonObject line = new JsonObject();
            line.add("tax_name", tax.get("tax_name"));
            line.add("tax_percent", tax.get("tax_price"));
            line.addProperty("tax_total", amount.toPlainString());
            taxes.add(line);
        }
        BigDecimal total = net.add(taxTotal);
        BigDecimal delivery = BigDecimal.ZERO;
        if (total.compareTo(new BigDecimal(settings.get("free_delivery_amount").getAsString())) < 0) {
            delivery = new BigDecimal(settings.get("delivery_charges").getAsString());
            total = total.add(delivery);
        }
        if (total.compareTo(new BigDecimal(settings.get("minimum_delivery_amount").getAsString())) < 0) {
            return refused("The minimum order amount is " + settings.get("minimum_delivery_amount").getAsString() + ".");
        }

        JsonArray orders = list(app, "food_orders");
        int paidBy = submitted.get("payment_by").getAsInt();
        JsonObject order = new JsonObject();
        order.addProperty("order_number", "F" + (1001 + orders.size()));
        order.addProperty("relation_id", relationId);
        order.addProperty("device_id", string(submitted, "device_id"));
        order.addProperty("app_user_id", string(submitted, "app_user_id"));
        order.addProperty("created_at", ZonedDateTime.now(zone(app, relationId)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.addProperty("booking_status", "0");
        order.addProperty("payment_by", paidBy);
        order.addProperty("payment_status", paidBy == 0 ? "cash on delivery" : "unpaid");
        order.addProperty("sub_total", money(subTotal).toPlainString());
        order.addProperty("discount", money(discount).toPlainString());
        order.addProperty("coupon_id", couponId);
        order.addProperty("coupon_redeem_email_id", email);
        order.addProperty("delivery_charges", money(delivery).toPlainString());
        order.add("taxes", taxes);
        order.addProperty("total_price", money(total).toPlainString());
        order.add("orders", lines);
        order.add("user", submitted.get("user"));
        orders.add(order);
        JsonObject user = submitted.getAsJsonObject("user");
        EstoreCalls.remember(app, string(submitted, "app_user_id"), string(user, "name"), string(user, "mobile_no"),
                string(user, "email"), string(user, "address"), string(user, "pin_code"), string(user, "city_name"),
                string(user, "location_name"));

        JsonObject info = new JsonObject();
        info.add("order_number", order.get("order_number"));
        info.addProperty("message", "Thank you, we have received your order of "
                + string(submitted, "currency") + " " + money(total).toPlainString() + ".");
        return answer(info);
    }

    /** Whether the restaurant's opening hours for today, in its time zone, hold the present time. */
    private static boolean isOpen(JsonObject app, String relationId) {
        JsonObject schedule = first(array(app, "food_schedule"), "relation_id", relationId);
        if (schedule == null) {
            return false;
        }
        ZonedDateTime now = ZonedDateTime.now(zone(app, relationId));
        int minute = now.getHour() * 60 + now.getMinute();
        for (JsonElement element : StandInServer.filter(schedule.getAsJsonArray("opening_hours"), "day", now.getDayOfWeek().name())) {
            JsonObject hours = element.getAsJsonObject();
            if (minutes(hours.get("open").getAsString()) <= minute && minute < minutes(hours.get("close").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static ZoneId zone(JsonObject app, String relationId) {
        JsonObject schedule = first(array(app, "food_schedule"), "relation_id", relationId);
        return schedule == null ? ZoneId.systemDefault() : ZoneId.of(schedule.get("timezone").getAsString());
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** The module's items of this kind, copied. */
    private static JsonArray content(StandInServer server, StandInServer.Request request, String name) {
        String relationId = request.field("relation_id");
        return StandInServer.filter(array(EstoreCalls.appOfModule(server, relationId), name), "relation_id", relationId);
    }

    private static JsonObject product(StandInServer server, String id) {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            JsonObject product = first(array(app.getAsJsonObject(), "food_products"), "id", id);
            if (product != null) {
                return product;
            }
        }
        return null;
    }

    private static boolean available(JsonObject item) {
        return !item.has("available") || item.get("available").getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject answer(JsonElement info) {
        JsonObject answer = status("1");
        answer.add("info", info);
        return answer;
    }
}
