/*
 * Gson maps the top-level home response onto this class. It holds an email validation key, the
 * list of app modules, and single config, home, merchant, Accuware and beacon objects. Six of the
 * seven keys are hyphenated, which is not legal in a Java name, so @SerializedName links each one
 * to a camelCase field. The accessors only get and set.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeDataModel {

    public String getEmailValidateKey() {
        return emailValidateKey;
    }

    public void setEmailValidateKey(String emailValidateKey) {
        this.emailValidateKey = emailValidateKey;
    }

    @SerializedName("emailValidateKey")
    @Expose
    private String emailValidateKey;

    public ArrayList<AppModuleModel> getAppModule() {
        return appModule;
    }

    public void setAppModule(ArrayList<AppModuleModel> appModule) {
        this.appModule = appModule;
    }

    /**
     * Starts as an empty list, so callers can iterate it without a null check when the key is
     * missing; an explicit JSON null still replaces it with null.
     */
    @SerializedName("app-module")
    @Expose
    private ArrayList<AppModuleModel> appModule = new ArrayList<>();

    public AppConfigModel getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfigModel appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Unlike appModule, this and the following objects have no initializer, so each is null
     * whenever its key is absent.
     */
    @SerializedName("app-config")
    @Expose
    private AppConfigModel appConfig;

    public AppHomeModel getAppHome() {
        return appHome;
    }

    public void setAppHome(AppHomeModel appHome) {
        this.appHome = appHome;
    }

    @SerializedName("app-home")
    @Expose
    private AppHomeModel appHome;

    public MerchantInfoModel getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfoModel merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    @SerializedName("merchant-info")
    @Expose
    private MerchantInfoModel merchantInfo;

    public AccuwareInfoModel getAccuwareInfo() {
        return accuwareInfo;
    }

    public void setAccuwareInfo(AccuwareInfoModel accuwareInfo) {
        this.accuwareInfo = accuwareInfo;
    }

    @SerializedName("accuware-info")
    @Expose
    private AccuwareInfoModel accuwareInfo;

    public BeaconInfoModel getBeaconsInfo() {
        return beaconsInfo;
    }

    public void setBeaconsInfo(BeaconInfoModel beaconsInfo) {
        this.beaconsInfo = beaconsInfo;
    }

    @SerializedName("beacons-info")
    @Expose
    private BeaconInfoModel beaconsInfo;

}
