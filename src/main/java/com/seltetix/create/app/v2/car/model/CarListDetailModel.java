package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one car of a listing.
 */
public class CarListDetailModel {

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public void setAskingPrice(String askingPrice) {
        this.askingPrice = askingPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The full record, CarCompleteDetail, has no car_id field, so the id of a car is only known
     * from this listing entry.
     */
    @SerializedName("car_id")
    @Expose
    private String carId;

    @SerializedName("car_brand")
    @Expose
    private String carBrand;

    @SerializedName("model")
    @Expose
    private String model;

    @SerializedName("asking_price")
    @Expose
    private String askingPrice;

    /**
     * A single image string, unlike the image list of the full record.
     */
    @SerializedName("image")
    @Expose
    private String image;

}
