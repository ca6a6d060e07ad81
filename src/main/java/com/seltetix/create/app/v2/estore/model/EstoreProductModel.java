package com.seltetix.create.app.v2.estore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One store product. The product id is an int, so cart entries are matched with ==; selected
 * quantity, grand total and the availability flag are the cart's own state.
 */
public class EstoreProductModel {

    /**
     * No setter, so only Gson sets the id, and a product keeps the id it was read with.
     */
    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Price is text while the charges and grand total are doubles; parse it before any sum.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public int getAvailableQuantity() {
        return availableQuantity;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public double getExpressDeliveryCharges() {
        return expressDeliveryCharges;
    }

    public void setExpressDeliveryCharges(double expressDeliveryCharges) {
        this.expressDeliveryCharges = expressDeliveryCharges;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public boolean getIsNotAvailable() {
        return isNotAvailable;
    }

    public void setIsNotAvailable(boolean isNotAvailable) {
        this.isNotAvailable = isNotAvailable;
    }

    /**
     * The verify answer sends the stock as text; it is kept as a number.
     */
    public void setAvailableQuantity(String availableQuantity) {
        // Integer.parseInt throws NumberFormatException on null, empty or non-integer text such as
        // "2.0", and on values beyond int range.
        this.availableQuantity = Integer.parseInt(availableQuantity);
    }

    @Expose
    @SerializedName("product_id")
    private int productId;

    @Expose
    @SerializedName("product_name")
    private String productName;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("product_image")
    private String productImage;

    @Expose
    @SerializedName("product_category")
    private String productCategory;

    @Expose
    @SerializedName("available_quantity")
    private int availableQuantity;

    @Expose
    @SerializedName("delivery_charges")
    private double deliveryCharges;

    @Expose
    @SerializedName("express_delivery_charges")
    private double expressDeliveryCharges;

    @Expose
    @SerializedName("selected_quantity")
    private int selectedQuantity;

    @Expose
    @SerializedName("grand_total")
    private double grandTotal;

    @Expose
    @SerializedName("is_not_available")
    private boolean isNotAvailable;
}
