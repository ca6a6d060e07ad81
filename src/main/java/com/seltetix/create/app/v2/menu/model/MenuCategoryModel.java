package com.seltetix.create.app.v2.menu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one menu (category of products); id 0 is the "others" menu.
 */
public class MenuCategoryModel {

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    /**
     * Boxed, so a missing id stays null; unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("item_name")
    @Expose
    private String itemName;

    /**
     * The image as the server sends it, unchanged.
     */
    @SerializedName("item_image")
    @Expose
    private String itemImage;

}
