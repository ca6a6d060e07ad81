/*
 * Keeps one shared in-memory food cart, keyed by item id, where each item holds a list of size
 * attributes and each attribute carries its own quantity. UI code calls setRestaurantCart once per
 * plus or minus tap to change one attribute by one unit. getRestaurantCartList later flattens the
 * map into the two list fields: one holds the cart objects themselves, the other holds
 * JSON-converted FoodCheckAvailModel copies. Every caller reaches the same state through
 * getInstance, and resetData starts an empty cart.
 */
package com.seltetix.create.app.v2.restaurant.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.restaurant.model.FoodCheckAvailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FoodOrderUtil {
    private static FoodOrderUtil mInstance = null;
    /**
     * Live cart, mapping item id to its cart entry; an id with no entry is not in the cart.
     */
    public HashMap<String, FoodLocalCartModel> restaurantCartMap = new HashMap<String, FoodLocalCartModel>();
    /**
     * Rebuilt by getRestaurantCartList as detached JSON copies of the cart entries.
     */
    public ArrayList<FoodCheckAvailModel> localCartModelArrayList = new ArrayList<FoodCheckAvailModel>();
    /**
     * Rebuilt by getRestaurantCartList with the map's own entry objects, so editing these edits
     * the cart; getOrderDetailList returns this list.
     */
    public ArrayList<FoodLocalCartModel> localCartModels = new ArrayList<FoodLocalCartModel>();

    public final static String PENDING = "0";
    public final static String CONFIRMED = "1";
    public final static String CANCELLED = "2";
    public final static String DELIVERED = "3";

    private FoodOrderUtil() {
    }

    /**
     * Created on first call; later calls return the same instance and therefore the same cart.
     */
    public static FoodOrderUtil getInstance() {
        if (mInstance == null) {
            mInstance = new FoodOrderUtil();
        }
        return mInstance;
    }

    /**
     * Assigns new collections instead of clearing, so lists or maps that callers already hold keep
     * their old contents.
     */
    public void resetData() {
        restaurantCartMap = new HashMap<String, FoodLocalCartModel>();
        localCartModelArrayList = new ArrayList<FoodCheckAvailModel>();
        localCartModels = new ArrayList<FoodLocalCartModel>();
    }

    /**
     * Attributes are matched by size id. Example: item 7 holds size S at quantity 2. A minus sets
     * it to 1. A second minus finds quantity 1 and, since S is its only attribute, removes item 7
     * from the map. An action other than 0 or 1 changes nothing.
     */
    public void setRestaurantCart(String id, String cat_id, String itemName, String FoodType, String maxOrder, ProductListInfo.Attribute atrribute, int action) {
        // action 0 for minus button and action 1 for add button
        switch (action) {
            case 0:

                // A minus on an item that is not in the cart, has no attributes, or lacks this
                // size id leaves the cart unchanged.
                if (restaurantCartMap.containsKey(id) && restaurantCartMap.get(id).getAttribute().size() > 0) {
                    FoodLocalCartModel foodLocalCartModel = restaurantCartMap.get(id);
                    if (foodLocalCartModel.getAttributeById(atrribute.getSizeId()) != null) {
                        if (foodLocalCartModel.getAttributeById(atrribute.getSizeId()).getQuantity() == 1) {
                            // Only the attribute is dropped when others remain; the last attribute
                            // takes the whole item with it, so no entry is left with an empty
                            // list.
                            if (restaurantCartMap.get(id).getAttribute().size() >1) {
                                foodLocalCartModel.removeAttributeById(atrribute.getSizeId());
                                restaurantCartMap.put(id, foodLocalCartModel);
                            }else {
                                restaurantCartMap.remove(id);
                            }
                        } else {
                            foodLocalCartModel.getAttributeById(atrribute.getSizeId()).setQuantity(foodLocalCartModel.getAttributeById(atrribute.getSizeId()).getQuantity() - 1);
                            foodLocalCartModel.setAttribute(foodLocalCartModel.getAttribute());
                            foodLocalCartModel.setItemName(itemName);
                            restaurantCartMap.put(id, foodLocalCartModel);
                        }

                    }

                }
                break;
            case 1:
                // A size not yet on the item is appended as the passed attribute object itself,
                // with its quantity forced to 1.
                if (restaurantCartMap.containsKey(id) && restaurantCartMap.get(id).getAttribute().size() > 0) {
                    FoodLocalCartModel foodLocalCartModel = restaurantCartMap.get(id);
                    if (foodLocalCartModel.getAttributeById(atrribute.getSizeId()) != null) {
                        foodLocalCartModel.getAttributeById(atrribute.getSizeId()).setQuantity(foodLocalCartModel.getAttributeById(atrribute.getSizeId()).getQuantity() + 1);
                    } else {
                        atrribute.setQuantity(1);
                        foodLocalCartModel.getAttribute().add(atrribute);
                    }
                    foodLocalCartModel.setAttribute(foodLocalCartModel.getAttribute());
                    foodLocalCartModel.setItemName(itemName);
                    restaurantCartMap.put(id, foodLocalCartModel);
                } else {
                    // First unit of a new item: the entry is filled from the parameters and starts
                    // with this one attribute at quantity 1.
                    FoodLocalCartModel foodLocalCartModel = new FoodLocalCartModel();
                    foodLocalCartModel.setItemId(id);
                    foodLocalCartModel.setCategoryId(cat_id);
                    foodLocalCartModel.setFoodType(FoodType);
                    foodLocalCartModel.setMaxOrder(maxOrder);
                    atrribute.setQuantity(1);
                    List<ProductListInfo.Attribute> attributeList = new ArrayList<ProductListInfo.Attribute>();
                    attributeList.add(atrribute);
                    foodLocalCartModel.setAttribute(attributeList);
                    foodLocalCartModel.setItemName(itemName);
                    restaurantCartMap.put(id, foodLocalCartModel);
                }
                break;
        }
        // Prints the whole cart as JSON to standard error after every call.
        System.err.println(new Gson().toJson(restaurantCartMap));
    }

    public HashMap<String, FoodLocalCartModel> getRestaurantCartMap() {
        return restaurantCartMap;
    }

    /**
     * The passed map becomes the live cart itself, not a copy.
     */
    public void setRestaurantCartMap(HashMap<String, FoodLocalCartModel> restaurantCart) {
        this.restaurantCartMap = restaurantCart;

    }

    public ArrayList<FoodLocalCartModel> getOrderDetailList() {
        return localCartModels;

    }

    public void setLocalCartModels(ArrayList<FoodLocalCartModel> localCartModelsList) {
        this.localCartModels = localCartModelsList;

    }


    /**
     * Walks the map in HashMap order, which is not insertion order. Attributes with quantity below
     * 1 are removed from the cart entries themselves, and both list fields are replaced on each
     * call.
     */
    public ArrayList<FoodCheckAvailModel> getRestaurantCartList() {
        localCartModels = new ArrayList<FoodLocalCartModel>();
        localCartModelArrayList = new ArrayList<FoodCheckAvailModel>();
        Collection<FoodLocalCartModel> foodLocalCartModel = restaurantCartMap.values();
        Gson gson = new Gson();
        FoodLocalCartModel cartModel;
        Iterator<FoodLocalCartModel> iterator = foodLocalCartModel.iterator();
        while (iterator.hasNext()) {
            cartModel = iterator.next();
            for (int i = 0; i < cartModel.getAttribute().size(); i++) {
                if (cartModel.getAttribute().get(i).getQuantity() < 1) {
                    cartModel.getAttribute().remove(i);
                }
            }
            localCartModels.add(cartModel);
            // Serialising the entry and reading it back as FoodCheckAvailModel converts between
            // the types by JSON field name and yields an object independent of the cart.
            localCartModelArrayList.add(gson.fromJson(gson.toJson(cartModel), FoodCheckAvailModel.class));
        }


        return localCartModelArrayList;
    }




    /**
     * Devices reporting PHONE_TYPE_NONE get ANDROID_ID, and others get the telephony device id.
     * Any exception, such as a SecurityException from the telephony call, leaves the empty string.
     */
    public String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager  telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch(Exception e) {}

        return deviceId ;
    }


}
