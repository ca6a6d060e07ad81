/*
 * Builds the form-field maps that the app's API calls send. Each map holds the keys one endpoint
 * expects. Most builders start from the same base of an application id and the current relation
 * id. The application id and user id are read from the SavedPreferences singleton. The relation
 * id, clicked module and device type are read from GlobalSingleton and Utility each time a builder
 * runs, so callers must set that global state before building a map. Every builder returns a new
 * HashMap and keeps nothing between calls; HashMap accepts null values, so a missing global or
 * argument is stored as a null entry, not rejected.
 */
package com.seltetix.create.app.v2.api;

import android.content.Context;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ApiParameters {

    /**
     * Adds the module view id and the currently clicked module identifier to the base keys. It
     * also adds a device id, which comes from the application instance rather than from the passed
     * context.
     */
    public static HashMap<String, String> getChildViewMap(Context context, String moduleViewId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("module_view_id", moduleViewId);
        // GlobalSingleton.currentlyClicked is read at call time, so the map reflects whichever
        // module was selected last.
        map.put("module_identifier", GlobalSingleton.currentlyClicked);
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("device_id", Utility.getDeviceId(CreateAppApplication.getAppInstance()));
        return map;
    }

    /**
     * The caller's forStr goes under the key "for", alongside the category and the base ids.
     */
    public static HashMap<String, String> getContactUsMap(Context context, String forStr, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("for", forStr);
        map.put("category", category);
        return map;
    }

    public static HashMap<String, String> getReservationLocationMap(Context context, String forStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("for", forStr);
        return map;
    }

    /**
     * The "type" key tells the server whether to return tablet or phone content.
     * Utility.isTablet() picks "tab" or "mobile", and the same pattern repeats in several builders
     * below.
     */
    public static HashMap<String, String> getContactCategoryMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        return map;
    }

    /**
     * No relation_id is sent here, and "for" is fixed to "all" instead of coming from the caller.
     */
    public static HashMap<String, String> getHome3ContactMap(Context context, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("category", category);
        map.put("for", "all");
        return map;
    }

    public static HashMap<String, String> getAroundUsOutletMap(Context context, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        map.put("category", category);
        return map;
    }

    /**
     * This endpoint takes the application id under "app_id", not "application_id", and the
     * category under "category_id". Renaming either key would break the request.
     */
    public static HashMap<String, String> getCarListingMap(Context context, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("category_id", category);
        return map;
    }

    /**
     * Parameter names differ from the server keys. visit_dt goes to "date_of_visit", mobile to
     * "contact", rating to "smiley" and comment to "comments".
     */
    public static HashMap<String, String> getFeedbackMap(Context context, String name, String visit_dt, String email, String mobile, String rating, String comment) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("name", name);
        map.put("date_of_visit", visit_dt);
        map.put("email", email);
        map.put("contact", mobile);
        map.put("smiley", rating);
        map.put("comments", comment);
        return map;
    }

    public static HashMap<String, String> getImageCategoriesMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        return map;
    }

    /**
     * Same base and device type as the image categories map, plus the chosen category under
     * "category_id".
     */
    public static HashMap<String, String> getImageGalleryMap(Context context, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        map.put("category_id", id);
        return map;
    }

    public static HashMap<String, String> getLinkToWebsiteMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        return map;
    }

    public static HashMap<String, String> getFormListMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        return map;
    }

    public static HashMap<String, String> getPdfListMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        return map;
    }

    public static HashMap<String, String> getMenuProductListMap(Context context, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("menu_id", category);
        return map;
    }

    public static HashMap<String, String> getMenuGalleryListMap(Context context, String product_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("product_id", product_id);
        return map;
    }

    /**
     * The check-in, QR and reward list builders share the same base keys and device id. They
     * differ only in the fixed "type": none here, "qr" for QR codes and "secret" for rewards.
     */
    public static HashMap<String, String> getCheckInListMap(Context context, String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("device_id", deviceId);
        return map;
    }

    public static HashMap<String, String> getQRListMap(Context context, String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("device_id", deviceId);
        map.put("type", "qr");
        return map;
    }

    public static HashMap<String, String> getRewardListMap(Context context, String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("device_id", deviceId);
        map.put("type", "secret");
        return map;
    }

    /**
     * Unlike the list builders, this map carries no application or relation id. It identifies the
     * scan by code_id, device, reset_counter and the stored app user id.
     */
    public static HashMap<String, String> getQRCodeMap(Context context, String id, String deviceId, String reset_counter) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code_id", id);
        map.put("device_id", deviceId);
        map.put("reset_counter", reset_counter);
        map.put("user_id", getAppUserId(context));
        return map;
    }

    public static HashMap<String, String> getNewsLetterMap(Context context, String name, String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("name", name);
        map.put("email", email);
        return map;
    }

    public static HashMap<String, String> getYouTubeCategoryMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        // "type" is always "mobile" here, even on tablets; getYouTubeListingMap below does the
        // same.
        map.put("type", "mobile");
        return map;
    }

    public static HashMap<String, String> getMessageMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        return map;
    }

    public static HashMap<String, String> getYouTubeListingMap(Context context, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("type", "mobile");
        map.put("category", category);
        return map;
    }

    /**
     * Same key shape as the car listing map: "app_id" plus "category_id".
     */
    public static HashMap<String, String> getRealEstatePropertyMap(Context context, String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("category_id", category);
        return map;
    }

    // request for qr code/reward check in

    public static HashMap<String, String> getCheckInMap(Context context, String id, String deviceId, String reset_counter) {
        // Same shape as getQRCodeMap except that the id goes under "check_in_id" instead of
        // "code_id".
        HashMap<String, String> map = new HashMap<>();
        map.put("check_in_id", id);
        map.put("device_id", deviceId);
        map.put("reset_counter", reset_counter);
        map.put("user_id", getAppUserId(context));
        return map;
    }

    // event attendee registration

    public static HashMap<String, String> getEventAttendeeMap(Context context, String name, String mobile, String email, String remarks, String event_id) {
        // Also sends "type" fixed to "mobile" along with the attendee fields and the event id.
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("name", name);
        map.put("contact_number", mobile);
        map.put("email", email);
        map.put("remarks", remarks);
        map.put("event_id", event_id);
        map.put("type", "mobile");
        return map;
    }

    /**
     * Category, keyword and page are passed through as given. Paging is left to the caller, which
     * supplies the page as text.
     */
    public static HashMap<String, String> getEstoreProductListMap(Context context, String categoryStr, String keywordStr, String pageStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("category", categoryStr);
        map.put("keyword", keywordStr);
        map.put("page", pageStr);
        return map;
    }

    public static HashMap<String, String> getEstoreProductImageMap(Context context, String productId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("product_id", productId);
        return map;
    }

    public static HashMap<String, String> getMerchantAccountMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        if (Utility.isTablet()) {
            map.put("type", "tab");
        } else {
            map.put("type", "mobile");
        }
        return map;
    }

    /**
     * The value type is Object, though every put in this method stores a String. The category list
     * is sent as one string, not as a list.
     */
    public static HashMap<String, Object> getCouponMap(Context context, ArrayList<String> category_id, String cost, String couponCodeStr, String userEmail, String relationId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("application_id", getAppId(context));
        map.put("relation_id", GlobalSingleton.currentlyRelationId);
        map.put("email", userEmail);

        // drop duplicate category ids
        ArrayList<String> cate = new ArrayList<>(category_id);
        // The list was copied first, so the caller's list is left untouched. The copy is then
        // rebuilt from a HashSet to drop repeats. For example, ["3","5","3"] becomes two entries,
        // "3" and "5", in HashSet iteration order, not the original order.
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(cate);
        cate.clear();
        cate.addAll(hashSet);
        System.out.print("Category List" + cate.toString());

        // ArrayList.toString gives bracketed, comma-space-separated text. For example, "3" and "5"
        // become "[3, 5]".
        map.put("category_id", cate.toString());
        map.put("total", cost);
        map.put("coupon_code", couponCodeStr);
        // This second put replaces the relation_id taken from GlobalSingleton earlier in this
        // method. The caller's relationId is the value actually sent.
        map.put("relation_id", relationId);
        return map;
    }

    /**
     * Address lookup needs no application id. The lat/lon text goes under "identifier" and the
     * address id under "id". The estore variant below builds the same three keys.
     */
    public static HashMap<String, String> getFoodAutoFillAddressMap(String latlon, String appUserId, String addressId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("identifier", latlon);
        map.put("app_user_id", appUserId);
        map.put("id", addressId);
        return map;
    }

    public static HashMap<String, String> getEstoreAutoFillAddressMap(String latlon, String appUseId, String addressId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("identifier", latlon);
        map.put("app_user_id", appUseId);
        map.put("id", addressId);
        return map;
    }

    /**
     * Reads the stored app id as an int and turns it into text by appending an empty string. For
     * example, a stored 42 becomes "42".
     */
    public static String getAppId(Context context) {
        SavedPreferences sp = SavedPreferences.getInstance();
        return sp.getIntValue("app_id") + "";
    }

    /**
     * Appending "" to the stored string means that a null value comes back as the four-letter text
     * "null", not as null.
     */
    public static String getAppUserId(Context context) {
        SavedPreferences sp = SavedPreferences.getInstance();
        return sp.getStringValue("app_user_id") + "";
    }

    /**
     * Returns the stored layout id as an int, unlike the other two readers, which return text.
     */
    public static int getLayoutId(Context context) {
        SavedPreferences sp = SavedPreferences.getInstance();
        return sp.getIntValue("layout_id");
    }


}
