package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "app-home" block of the home answer: logo, promotion text, the home gallery and the
 * modules that the logo and the promotion open.
 */
public class AppHomeModel {

    public String getLogo() {
        return logo;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getHomeBackgroundAndroidImage() {
        return homeBackgroundAndroidImage;
    }

    /**
     * The only setter here, so the background image can be replaced on the device; the other
     * fields stay as the server sent them.
     */
    public void setHomeBackgroundAndroidImage(String homeBackgroundAndroidImage) {
        this.homeBackgroundAndroidImage = homeBackgroundAndroidImage;
    }

    public String getImageGalleryEffect() {
        return imageGalleryEffect;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public String getLogoLinkedModuleIdentifier() {
        return logoLinkedModuleIdentifier;
    }

    public String getLogoLinkedModuleIdentifierAppAccess() {
        return logoLinkedModuleIdentifierAppAccess;
    }

    /**
     * Read from the key logo_linked_module_relation_id; the getter's spelling does not change the
     * key.
     */
    public String getLogoLinkedModulerelationId() {
        return logoLinkedModulerelationId;
    }

    public String getLogoLinkedModuleChildId() {
        return logoLinkedModuleChildId;
    }

    public String getPromotionLinkedModuleIdentifier() {
        return promotionLinkedModuleIdentifier;
    }

    public String getPromotionLinkedModuleIdentifierAppAccess() {
        return promotionLinkedModuleIdentifierAppAccess;
    }

    public String getPromotionLinkedModuleRelationId() {
        return promotionLinkedModuleRelationId;
    }

    public String getPromotionLinkedModuleChildId() {
        return promotionLinkedModuleChildId;
    }

    public ArrayList<GalleryWrapper> getGallery() {
        return gallery;
    }

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("external_link")
    @Expose
    private String externalLink;

    @SerializedName("home_background_android_image")
    @Expose
    private String homeBackgroundAndroidImage;

    @SerializedName("image_gallery_effect")
    @Expose
    private String imageGalleryEffect;

    @SerializedName("promotion_text")
    @Expose
    private String promotionText;

    /**
     * These four logo_linked fields together name the module the logo opens. Any of them is null
     * when its key is absent.
     */
    @SerializedName("logo_linked_module_identifier")
    @Expose
    private String logoLinkedModuleIdentifier;

    @SerializedName("logo_linked_module_identifier_app_access")
    @Expose
    private String logoLinkedModuleIdentifierAppAccess;

    @SerializedName("logo_linked_module_relation_id")
    @Expose
    private String logoLinkedModulerelationId;

    @SerializedName("logo_linked_module_child_id")
    @Expose
    private String logoLinkedModuleChildId;

    /**
     * The promotion_linked fields do the same for the module the promotion text opens.
     */
    @SerializedName("promotion_linked_module_identifier")
    @Expose
    private String promotionLinkedModuleIdentifier;

    @SerializedName("promotion_linked_module_identifier_app_access")
    @Expose
    private String promotionLinkedModuleIdentifierAppAccess;

    @SerializedName("promotion_linked_module_relation_id")
    @Expose
    private String promotionLinkedModuleRelationId;

    @SerializedName("promotion_linked_module_child_id")
    @Expose
    private String promotionLinkedModuleChildId;

    /**
     * Starts empty, so an answer without "gallery" gives an empty list, not null.
     */
    @SerializedName("gallery")
    @Expose
    private ArrayList<GalleryWrapper> gallery = new ArrayList<>();
}
