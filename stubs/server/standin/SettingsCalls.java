/*
 * Part of the stand-in backend (see StandInServer): the app user's account calls of
 * ApiInterface.SettingManagementApi (app_user_login, appUserRegistration, appUserForgotPassword,
 * appUserProfile, appUserEditProfile, changePassword), built from each app's "app_users" in the
 * demo data; registrations and changes are kept in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SettingsCalls {
    private SettingsCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/app_user_login", request -> {
            JsonObject user = byEmail(users(server.app(request)), request.field("email"));
            if (user == null || !user.get("password").getAsString().equals(request.field("password"))) {
                return failure("Invalid email or password.");
            }
            JsonObject answer = status("1");
            answer.add("info", info(user));
            return answer;
        });
        server.on("/apiv2/appUserRegistration", request -> {
            JsonObject app = server.app(request);
            if (app == null) {
                return failure("Unknown application.");
            }
            JsonArray users = users(app);
            if (byEmail(users, request.field("email")) != null) {
                return failure("This email address is already registered.");
            }
            JsonObject user = new JsonObject();
            user.addProperty("app_user_id", String.valueOf(nextId(server)));
            user.addProperty("name", request.field("name"));
            user.addProperty("email", request.field("email"));
            user.addProperty("contact_number", request.field("contact_number"));
            user.addProperty("password", request.field("password"));
            user.addProperty("device_id", request.field("register_device_id"));
            users.add(user);
            if (!app.has("app_users")) {
                app.add("app_users", users);
            }
            return success("Registration successful. You can log in now.");
        });
        server.on("/apiv2/appUserForgotPassword", request -> {
            JsonObject user = byEmail(users(server.app(request)), request.field("email"));
            if (user == null) {
                return failure("No account is registered with this email address.");
            }
            return success("Your password has been sent to " + user.get("email").getAsString() + ".");
        });
        server.on("/apiv2/appUserProfile", request -> {
            JsonObject user = byId(server, request.field("app_user_id"));
            if (user == null) {
                return failure("User not found.");
            }
            JsonObject answer = status("1");
            answer.add("info", info(user));
            return answer;
        });
        server.on("/apiv2/appUserEditProfile", request -> {
            JsonObject user = byId(server, request.field("app_user_id"));
            if (user == null) {
                return failure("User not found.");
            }
            user.addProperty("name", request.field("name"));
            user.addProperty("contact_number", request.field("contact_number"));
            return success("Your profile has been updated.");
        });
        server.on("/apiv2/changePassword", request -> {
            JsonObject user = byId(server, request.field("app_user_id"));
            if (user == null) {
                return failure("User not found.");
            }
            if (!user.get("password").getAsString().equals(request.field("old_password"))) {
                return failure("The old password is not correct.");
            }
            user.addProperty("password", request.field("new_password"));
            return success("Your password has been changed.");
        });
    }

    private static JsonArray users(JsonObject app) {
        return app != null && app.has("app_users") ? app.getAsJsonArray("app_users") : new JsonArray();
    }

    private static JsonObject byEmail(JsonArray users, String email) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byId(StandInServer server, String id) {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            for (JsonElement user : users(app.getAsJsonObject())) {
                if (user.getAsJsonObject().get("app_user_id").getAsString().equals(id)) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int nextId(StandInServer server) {
        int max = 0;
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            for (JsonElement user : users(app.getAsJsonObject())) {
                max = Math.max(max, user.getAsJsonObject().get("app_user_id").getAsInt());
            }
        }
        return max + 1;
    }

    /** The user as the app sees it: everything but the password. */
    private static JsonObject info(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"app_user_id", "name", "email", "contact_number"}) {
            info.add(key, user.get(key));
        }
        return info;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject success(String message) {
        JsonObject answer = status("1");
        answer.addProperty("success", message);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = status("0");
        answer.addProperty("error", message);
        return answer;
    }
}
