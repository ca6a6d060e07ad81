/*
 * Holds the app's shared data in one lazily created instance: the module list and a string-keyed
 * module map, config, merchant, home, beacon and Accuware info, the e-store product and category
 * lists, the gallery list, currency and two privacy flags. Callers reach it through getInstance,
 * read fields through getters that return the live objects, and swap them through setters, so
 * every screen sees the same data. resetAllData puts most fields back to fresh empty objects. Two
 * public static strings sit beside the instance and are shared the same way.
 */
package com.seltetix.create.app.v2.utility;

import android.util.Log;

import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.wrapper.AccuwareInfoModel;
import com.seltetix.create.app.v2.wrapper.AppConfigModel;
import com.seltetix.create.app.v2.wrapper.AppHomeModel;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.BeaconInfoModel;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;
import com.seltetix.create.app.v2.wrapper.MerchantInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalSingleton {

    /**
     * The single shared instance, created by init or by the first getInstance call.
     */
    private static GlobalSingleton globalSingleton;

    private ArrayList<AppModuleModel> appModuleList;
    /**
     * Keyed by string and filled by callers on its own; nothing here keeps it in step with
     * appModuleList.
     */
    private Map<String, AppModuleModel> appModuleConfigList;
    /**
     * currency is not set in the constructor, so it stays null until setCurrency or resetAllData
     * runs; emailValidateKey starts as an empty string.
     */
    private String currency, emailValidateKey;
    private AppHomeModel appHomeModel;
    private  AppConfigModel appConfigModel ;
    private MerchantInfoModel merchantDetail ;
    private BeaconInfoModel beaconDetail;
    private AccuwareInfoModel accuwareInfoModel;
    private ArrayList<EstoreProductModel>  estoreProductList;
    private ArrayList<EstoreCategoryWrapper> estoreCategoryList;
    private ArrayList<GalleryWrapper> galleryList;
    /**
     * Static, so these belong to the class rather than the instance; resetAllData clears
     * currentlyClicked but leaves currentlyRelationId as it was.
     */
    public static String currentlyClicked;
    public static String currentlyRelationId="";

    private boolean isPrivate;
    private boolean isHomePrivate;

    /**
     * Gives every object field except currency a fresh empty value, so getters return non-null
     * objects before any data is loaded, unless a setter is later passed null.
     */
    private GlobalSingleton() {
        this.appModuleList=new ArrayList<>();
        this.appModuleConfigList = new HashMap<>();
        this.appConfigModel = new AppConfigModel();
        this.merchantDetail = new MerchantInfoModel();
        this.appHomeModel=new AppHomeModel();
        this.galleryList=new ArrayList<>();
        this.estoreProductList=new ArrayList<>();
        this.estoreCategoryList=new ArrayList<>();
        this.beaconDetail=new BeaconInfoModel();
        this.accuwareInfoModel=new AccuwareInfoModel();
        this.isPrivate=false;
        this.isHomePrivate=false;
        this.emailValidateKey="";

    }

    /**
     * Only the first call creates the instance; later calls keep the existing one and its data.
     */
    public static void init() {
        if (globalSingleton == null) {
            globalSingleton = new GlobalSingleton();
        }
    }

    /**
     * Creates the instance on demand and writes a debug log line when it had to, so the result is
     * never null.
     */
    public static GlobalSingleton getInstance() {
        if (globalSingleton == null) {
             init();
            Log.d(GlobalSingleton.class.getName(),
                    "GlobalSingleton not initialize yet. Call ImageLoadingSingleton.init() to initialize it.");
        }

        return globalSingleton;
    }

    public AppConfigModel getAppConfigModel() {
        return appConfigModel;
    }

    public void setAppConfigModel(AppConfigModel appConfigModel) {
        this.appConfigModel = appConfigModel;
    }

    public MerchantInfoModel getMerchantDetail() {
        return merchantDetail;
    }

    public void setMerchantDetail(MerchantInfoModel merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    public Map<String, AppModuleModel> getAppModuleConfigList() {
        return appModuleConfigList;
    }

    public void setAppModuleConfigList(Map<String, AppModuleModel> appModuleConfigList) {
        this.appModuleConfigList = appModuleConfigList;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes what every
     * other caller sees.
     */
    public ArrayList<AppModuleModel> getAppModuleList() {
        return appModuleList;
    }

    /**
     * Replaces the reference only; code still holding the old list keeps working on that old list.
     */
    public void setAppModuleList(ArrayList<AppModuleModel> appModuleList) {
        this.appModuleList = appModuleList;
    }

    public String getEmailValidateKey() {
        return emailValidateKey;
    }

    public void setEmailValidateKey(String emailValidateKey) {
        this.emailValidateKey = emailValidateKey;
    }

    public AppHomeModel getAppHomeModel() {
        return appHomeModel;
    }

    public void setAppHomeModel(AppHomeModel appHomeModel) {
        this.appHomeModel = appHomeModel;
    }

    public ArrayList<EstoreProductModel> getEstoreProductList() {
        return estoreProductList;
    }

    public void setEstoreProductList(ArrayList<EstoreProductModel> estoreProductList) {
        this.estoreProductList = estoreProductList;
    }

    public ArrayList<EstoreCategoryWrapper> getEstoreCategoryList() {
        return estoreCategoryList;
    }

    public void setEstoreCategoryList(ArrayList<EstoreCategoryWrapper> estoreCategoryList) {
        this.estoreCategoryList = estoreCategoryList;
    }

    public ArrayList<GalleryWrapper> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(ArrayList<GalleryWrapper> galleryList) {
        this.galleryList = galleryList;
    }

    public BeaconInfoModel getBeaconDetail() {
        return beaconDetail;
    }

    public void setBeaconDetail(BeaconInfoModel beaconDetail) {
        this.beaconDetail = beaconDetail;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isPrivate() {
        return isPrivate;
    }
    public AccuwareInfoModel getAccuwareInfoModel() {
        return accuwareInfoModel;
    }

    public void setAccuwareInfoModel(AccuwareInfoModel accuwareInfoModel) {
        this.accuwareInfoModel = accuwareInfoModel;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Replaces the lists, map and models with new empty ones; beaconDetail, accuwareInfoModel,
     * emailValidateKey, isHomePrivate and currentlyRelationId keep their values.
     */
    public void resetAllData(){
        this.appModuleList=new ArrayList<>();
        this.appModuleConfigList = new HashMap<>();
        this.appConfigModel = new AppConfigModel();
        this.merchantDetail = new MerchantInfoModel();
        this.appHomeModel=new AppHomeModel();
        this.galleryList=new ArrayList<>();
        this.estoreProductList=new ArrayList<>();
        this.estoreCategoryList=new ArrayList<>();
        this.currency = "";
        currentlyClicked="";
        this.isPrivate=false;
    }

    /**
     * A flag separate from isPrivate; it starts false and resetAllData does not touch it.
     */
    public boolean isHomePrivate() {
        return isHomePrivate;
    }

    public void setHomePrivate(boolean homePrivate) {
        isHomePrivate = homePrivate;
    }
}
