/*
 * Holds one food item in the local cart: its ids, name, type, availability, maximum order and the
 * chosen size attributes. The size attributes can be looked up and removed by size id. Gson
 * serializes the fields marked @Expose when it is set to skip fields without that annotation.
 */
package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class FoodLocalCartModel {
    @Expose
    public boolean available=true;
    @Expose
    public String itemId;
    @Expose
    public String foodType;
    @Expose
    public String itemName;
    @Expose
    public String categoryId;
    @Expose
    public List<ProductListInfo.Attribute> attribute = new ArrayList<>();
    @Expose
    private String maxOrder;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<ProductListInfo.Attribute> getAttribute() {
        return attribute;
    }

    /**
     * Searches in order and returns the first attribute whose size id equals id, ignoring case
     * ("s1" matches "S1"), or null if there is none.
     */
    public ProductListInfo.Attribute getAttributeById(String id){
        for (int i=0;i<getAttribute().size();i++){
            if (getAttribute().get(i).getSizeId().equalsIgnoreCase(id)){
                return getAttribute().get(i);
            }
        }
        return null;
    }
    /**
     * Removes only the first match; the break stops the loop right after the removal.
     */
    public void removeAttributeById(String id){
        for (int i=0;i<getAttribute().size();i++){
            if (getAttribute().get(i).getSizeId().equalsIgnoreCase(id)){
                getAttribute().remove(i);
                break;
            }
        }
    }

    /**
     * Replaces the stored list reference with the one passed in.
     */
    public void setAttribute(List<ProductListInfo.Attribute> attribute) {
        this.attribute = attribute;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }
}
