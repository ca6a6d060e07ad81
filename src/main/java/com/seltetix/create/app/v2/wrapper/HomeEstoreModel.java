/*
 * Gson fills this with the e-store part of the home data. It holds product and category lists plus
 * the shipping rules: shipping type, shipping price, minimum cart value and a free flag. The
 * accessors only get and set, and nothing here parses the price strings or applies the rules.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

import java.util.ArrayList;

public class HomeEstoreModel {

    public ArrayList<EstoreProductModel> getEstoreProducts() {
        return estoreProducts;
    }

    public void setEstoreProducts(ArrayList<EstoreProductModel> estoreProducts) {
        this.estoreProducts = estoreProducts;
    }

    public ArrayList<EstoreCategoryWrapper> getEstoreCategory() {
        return estoreCategory;
    }

    public void setEstoreCategory(ArrayList<EstoreCategoryWrapper> estoreCategory) {
        this.estoreCategory = estoreCategory;
    }

    /**
     * Both lists start empty, so a response without these keys still yields lists that can be
     * iterated.
     */
    @Expose
    @SerializedName("estore_products")
    private ArrayList<EstoreProductModel> estoreProducts = new ArrayList<>();

    @Expose
    @SerializedName("estore_category")
    private ArrayList<EstoreCategoryWrapper> estoreCategory = new ArrayList<>();

    public Integer getShippingType() {
        return shippingType;
    }

    public void setShippingType(Integer shippingType) {
        this.shippingType = shippingType;
    }

    /**
     * A boxed Integer rather than int, so it is null when the key is absent, and unboxing it
     * directly would then throw.
     */
    @SerializedName("shipping_type")
    @Expose
    private Integer shippingType;

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    /**
     * Price, minimum cart value and the free flag are kept as text, so comparing them with numbers
     * needs a parse first.
     */
    @SerializedName("shipping_price")
    @Expose
    private String shippingPrice;

    public String getMinimumCartValue() {
        return minimumCartValue;
    }

    public void setMinimumCartValue(String minimumCartValue) {
        this.minimumCartValue = minimumCartValue;
    }

    @SerializedName("minimum_cart_value")
    @Expose
    private String minimumCartValue;

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    @SerializedName("is_free")
    @Expose
    private String isFree;


}
