package com.seltetix.create.app.v2.car.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import java.util.ArrayList;

/**
 * Gson model for one car in full: its details, costs, agent and images. Features, accessories
 * and description are HTML.
 */
public class CarCompleteDetail {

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getEngineCapacity() {
        return engineCapacity;
    }

    public void setEngineCapacity(String engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    public String getEngineCapacityUnit() {
        return engineCapacityUnit;
    }

    public void setEngineCapacityUnit(String engineCapacityUnit) {
        this.engineCapacityUnit = engineCapacityUnit;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPowerUnit() {
        return powerUnit;
    }

    public void setPowerUnit(String powerUnit) {
        this.powerUnit = powerUnit;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getRoadTax() {
        return roadTax;
    }

    public void setRoadTax(String roadTax) {
        this.roadTax = roadTax;
    }

    public String getOtherTax() {
        return otherTax;
    }

    public void setOtherTax(String otherTax) {
        this.otherTax = otherTax;
    }

    public String getAskingPrice() {
        return askingPrice;
    }

    public void setAskingPrice(String askingPrice) {
        this.askingPrice = askingPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMileageUnit() {
        return mileageUnit;
    }

    public void setMileageUnit(String mileageUnit) {
        this.mileageUnit = mileageUnit;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getAccessories() {
        return accessories;
    }

    public void setAccessories(String accessories) {
        this.accessories = accessories;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoe() {
        return coe;
    }

    public void setCoe(String coe) {
        this.coe = coe;
    }

    public String getOmv() {
        return omv;
    }

    public void setOmv(String omv) {
        this.omv = omv;
    }

    public String getYearlyDepreciation() {
        return yearlyDepreciation;
    }

    public void setYearlyDepreciation(String yearlyDepreciation) {
        this.yearlyDepreciation = yearlyDepreciation;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public void setMonthlyInstallment(String monthlyInstallment) {
        this.monthlyInstallment = monthlyInstallment;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(String transferFee) {
        this.transferFee = transferFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentContactNumber() {
        return agentContactNumber;
    }

    public void setAgentContactNumber(String agentContactNumber) {
        this.agentContactNumber = agentContactNumber;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public void setAgentEmail(String agentEmail) {
        this.agentEmail = agentEmail;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    /**
     * Returns the stored list itself, not a copy, and the setter keeps the caller's list; changes
     * on either side show in this model.
     */
    public ArrayList<ZoomImageModel> getCarImages() {
        return carImages;
    }

    public void setCarImages(ArrayList<ZoomImageModel> carImages) {
        this.carImages = carImages;
    }

    @SerializedName("car_brand")
    @Expose
    private String carBrand;

    @SerializedName("model")
    @Expose
    private String model;

    /**
     * Every field here is a String, numbers and dates included, so values stay as the server sent
     * them; Gson reads a JSON number into a String field too. Parse before arithmetic or sorting,
     * e.g. "900" sorts after "10000" as text.
     */
    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("year")
    @Expose
    private String year;

    @SerializedName("transmission_type")
    @Expose
    private String transmissionType;

    /**
     * Capacity and its unit arrive apart and are shown together, e.g. "1598" with "cc" gives 1598
     * cc.
     */
    @SerializedName("engine_capacity")
    @Expose
    private String engineCapacity;

    @SerializedName("engine_capacity_unit")
    @Expose
    private String engineCapacityUnit;

    /**
     * Same pairing: power goes with power_unit.
     */
    @SerializedName("power")
    @Expose
    private String power;

    @SerializedName("power_unit")
    @Expose
    private String powerUnit;

    @SerializedName("registration_date")
    @Expose
    private String registrationDate;

    @SerializedName("tax")
    @Expose
    private String tax;

    @SerializedName("road_tax")
    @Expose
    private String roadTax;

    @SerializedName("other_tax")
    @Expose
    private String otherTax;

    @SerializedName("asking_price")
    @Expose
    private String askingPrice;

    /**
     * Same pairing: mileage goes with mileage_unit.
     */
    @SerializedName("mileage")
    @Expose
    private String mileage;

    @SerializedName("mileage_unit")
    @Expose
    private String mileageUnit;

    /**
     * Set as plain text, the HTML tags of these three fields show literally; they need an HTML
     * renderer.
     */
    @SerializedName("features")
    @Expose
    private String features;

    @SerializedName("accessories")
    @Expose
    private String accessories;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("coe")
    @Expose
    private String coe;

    @SerializedName("omv")
    @Expose
    private String omv;

    @SerializedName("yearly_depreciation")
    @Expose
    private String yearlyDepreciation;

    @SerializedName("down_payment")
    @Expose
    private String downPayment;

    @SerializedName("monthly_installment")
    @Expose
    private String monthlyInstallment;

    @SerializedName("transfer_fee")
    @Expose
    private String transferFee;

    @SerializedName("other_fee")
    @Expose
    private String otherFee;

    /**
     * total is kept as sent; nothing here adds up the costs above, so changing one of them through
     * its setter leaves total as it was.
     */
    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("agent_name")
    @Expose
    private String agentName;

    /**
     * Text keeps leading zeros and a leading plus that a number type would drop.
     */
    @SerializedName("agent_contact_number")
    @Expose
    private String agentContactNumber;

    @SerializedName("agent_email")
    @Expose
    private String agentEmail;

    @SerializedName("agent_photo")
    @Expose
    private String agentPhoto;

    /**
     * A missing key leaves this null and an empty array gives an empty list; check both before
     * indexing.
     */
    @SerializedName("car_images")
    @Expose
    private ArrayList<ZoomImageModel> carImages;

}
