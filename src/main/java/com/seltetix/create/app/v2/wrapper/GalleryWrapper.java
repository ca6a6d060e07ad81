/*
 * Describes one gallery image that Gson parses from JSON. It holds the image, its sort order and
 * the module it links to, given by that module's relation id, identifier, app access, child id and
 * per-platform background images. All values are Strings and every field carries @Expose with its
 * JSON key, so all of them round-trip under a Gson instance that filters on @Expose. The accessors
 * only read and write fields, and no method checks or converts values.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryWrapper {

    public String getImageLinkedModuleRelationId() {
        return imageLinkedModuleRelationId;
    }

    public void setImageLinkedModuleRelationId(String imageLinkedModuleRelationId) {
        this.imageLinkedModuleRelationId = imageLinkedModuleRelationId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getImageLinkedModuleIdentifier() {
        return imageLinkedModuleIdentifier;
    }

    public void setImageLinkedModuleIdentifier(String imageLinkedModuleIdentifier) {
        this.imageLinkedModuleIdentifier = imageLinkedModuleIdentifier;
    }

    public String getImageLinkedModuleIdentifierAppAccess() {
        return imageLinkedModuleIdentifierAppAccess;
    }

    public void setImageLinkedModuleIdentifierAppAccess(String imageLinkedModuleIdentifierAppAccess) {
        this.imageLinkedModuleIdentifierAppAccess = imageLinkedModuleIdentifierAppAccess;
    }

    public String getImageBackgroundIphoneImage() {
        return imageBackgroundIphoneImage;
    }

    public void setImageBackgroundIphoneImage(String imageBackgroundIphoneImage) {
        this.imageBackgroundIphoneImage = imageBackgroundIphoneImage;
    }

    public String getImageBackgroundAndroidImage() {
        return imageBackgroundAndroidImage;
    }

    public void setImageBackgroundAndroidImage(String imageBackgroundAndroidImage) {
        this.imageBackgroundAndroidImage = imageBackgroundAndroidImage;
    }

    public String getImageLinkedModuleChildId() {
        return imageLinkedModuleChildId;
    }

    public void setImageLinkedModuleChildId(String imageLinkedModuleChildId) {
        this.imageLinkedModuleChildId = imageLinkedModuleChildId;
    }

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * These key names follow AppModuleModel's relation_id, identifier and app_access keys, with an
     * image_linked_module_ prefix added.
     */
    @SerializedName("image_linked_module_relation_id")
    @Expose
    private String imageLinkedModuleRelationId;

    @SerializedName("image_linked_module_identifier_app_access")
    @Expose
    private String imageLinkedModuleIdentifierAppAccess;

    /**
     * No accessor converts this to a number; like every field here, it stays null when its key is
     * absent from the JSON.
     */
    @SerializedName("image_linked_module_child_id")
    @Expose
    private String imageLinkedModuleChildId;

    @SerializedName("image_linked_module_identifier")
    @Expose
    private String imageLinkedModuleIdentifier;

    @SerializedName("image_background_android_image")
    @Expose
    private String imageBackgroundAndroidImage;

    @SerializedName("image_background_iphone_image")
    @Expose
    private String imageBackgroundIphoneImage;

    /**
     * Text, as in AppModuleModel, so ordering images by it needs a numeric parse to avoid "10"
     * sorting before "2".
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;


}
