/*
 * Declares the Retrofit 1 endpoint contracts the app uses to reach its remote services, grouped
 * into nested interfaces by feature, plus two result-callback interfaces. A RestAdapter turns each
 * nested interface into a proxy. Calling a method builds an HTTP request from the annotations and
 * arguments, runs it asynchronously, and hands the parsed response model or a failure to the
 * Callback passed last. Most calls are form-encoded POSTs, many keyed by an application id and a
 * module relation id. A few send a converter-serialized body or use GET with path or query
 * parameters. No state is held here; the base URL and converter come from whoever builds the
 * adapter.
 */
package com.seltetix.create.app.v2.api;

import com.seltetix.create.app.v2.aboutus.model.AboutUsListModel;
import com.seltetix.create.app.v2.accuware.model.Fingerprint;
import com.seltetix.create.app.v2.accuware.model.FloorPlanlModel;
import com.seltetix.create.app.v2.accuware.model.LevelDetailModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsCategoryListModel;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletListModel;
import com.seltetix.create.app.v2.car.model.CarCategoryListModel;
import com.seltetix.create.app.v2.car.model.CarDetailModel;
import com.seltetix.create.app.v2.car.model.CarListModel;
import com.seltetix.create.app.v2.checkin.model.CheckInListModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.dpex.model.SubscribeStatusModel;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.essential_numbers.EssentialNumberListModel;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryListModel;
import com.seltetix.create.app.v2.estore.model.EstoreImageListModel;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.EstorePaymentDetailModel;
import com.seltetix.create.app.v2.estore.model.EstoreProductListModel;
import com.seltetix.create.app.v2.estore.model.EstoreVerifyItemsModel;
import com.seltetix.create.app.v2.event.model.EventImageListModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.fanwall.CommentListModel;
import com.seltetix.create.app.v2.feedback.FeedbackResponseModel;
import com.seltetix.create.app.v2.formwizard.model.FormListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryImageListModel;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.message.MessageItemModel;
import com.seltetix.create.app.v2.pdf.model.PdfListModel;
import com.seltetix.create.app.v2.qr.model.QRCodeListModel;
import com.seltetix.create.app.v2.qr.model.QRListModel;
import com.seltetix.create.app.v2.realestate.model.PropertyDetailModel;
import com.seltetix.create.app.v2.realestate.model.RealEstateCategoryListModel;
import com.seltetix.create.app.v2.realestate.model.RealEstatePropertyListModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAutoFillAddModel;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCheckAvailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmittedModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.LocationModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.settings.model.LoginRegisterModel;
import com.seltetix.create.app.v2.settings.model.SuccessResponseModel;
import com.seltetix.create.app.v2.settings.model.UserProfileModel;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.tellafriend.TellaFriendListModel;
import com.seltetix.create.app.v2.utility.EmailValidationResponseModel;
import com.seltetix.create.app.v2.website_link.WebsiteLinkListModel;
import com.seltetix.create.app.v2.wrapper.AppCodeModel;
import com.seltetix.create.app.v2.wrapper.HomeResponseModel;
import com.seltetix.create.app.v2.wrapper.MerchantLocationListModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Need to write all api to communicate with remote server here
 */
public interface ApiInterface {

    /**
     * Two-outcome result channel: onSuccess receives the response typed only as Object, so the
     * receiver must cast it to the model it expects, while onError receives a RestError describing
     * the failure.
     */
    public interface OnComplete {

        void onSuccess(Object result);

        void onError(RestError error);
    }

    /**
     * Upload-specific result channel whose failure side carries only a message string, unlike
     * OnComplete which reports a RestError.
     */
    interface OnCompleteUpload {
        void onUploadSuccess(Object result);
        void onUploadFailure(String message);
    }


    /**
     * App-wide calls not tied to one feature module: exchanging an app code for an AppCodeModel,
     * loading home data, recording analytics and registering the device.
     */
    interface HomeManagementApi {
        @FormUrlEncoded
        @POST("/home")
        void getUtilityData(
                @Field("application_id") String app_code,
                @Field("type") String type,
                Callback<HomeResponseModel> callback);

        /**
         * Sends the app code alone, with no application_id, and receives the answer as
         * AppCodeModel.
         */
        @FormUrlEncoded
        @POST("/requestAppId")
        void getAppID(
                @Field("app_code") String app_code,
                Callback<AppCodeModel> callback);


        /**
         * Callback<Object> leaves the reply unmapped: the converter builds a generic structure
         * rather than a model, so callers learn little beyond success or failure.
         */
        @FormUrlEncoded
        @POST("/insertAnalytics")
        void insertAnalytics(
                @FieldMap HashMap<String, String> params,
                Callback<Object> callback);

        /**
         * Every entry in params becomes one form field, so the calling code decides the field
         * names sent; the reply is again left as Object.
         */
        @FormUrlEncoded
        @POST("/upload_device_id")
        void registerOnServer(
                @FieldMap HashMap<String, String> params,
                Callback<Object> callback);

        /**
         * Posts to the push_notification path but parses the reply as MerchantLocationListModel;
         * only application_id is sent.
         */
        @FormUrlEncoded
        @POST("/push_notification")
        void getMerchantLocationDetail(
                @Field("application_id") String appid,
                Callback<MerchantLocationListModel> callback);

    }

    /**
     * Account calls for app users: login, registration, forgotten and changed passwords, and
     * profile read and edit. Each takes a field map, so the form field names come entirely from
     * the calling code and must match what the server reads.
     */
    interface SettingManagementApi {

        /**
         * Only login maps to LoginRegisterModel; register, forgotPassword, changePassword and
         * updateUserDetail all share SuccessResponseModel, so those callers read one common reply
         * shape.
         */
        @FormUrlEncoded
        @POST("/app_user_login")
        void login(
                @FieldMap HashMap<String, String> params,
                Callback<LoginRegisterModel> callback);

        @FormUrlEncoded
        @POST("/appUserRegistration")
        void register(
                @FieldMap HashMap<String, String> params,
                Callback<SuccessResponseModel> callback);

        @FormUrlEncoded
        @POST("/appUserForgotPassword")
        void forgotPassword(
                @FieldMap HashMap<String, String> params,
                Callback<SuccessResponseModel> callback);

        /**
         * The profile read is a POST, so the identifying fields travel in the form body rather
         * than in the URL.
         */
        @FormUrlEncoded
        @POST("/appUserProfile")
        void getUserDetail(
                @FieldMap HashMap<String, String> params,
                Callback<UserProfileModel> callback);

        @FormUrlEncoded
        @POST("/changePassword")
        void changePassword(
                @FieldMap HashMap<String, String> params,
                Callback<SuccessResponseModel> callback);

        @FormUrlEncoded
        @POST("/appUserEditProfile")
        void updateUserDetail(
                @FieldMap HashMap<String, String> params,
                Callback<SuccessResponseModel> callback);
    }

    /**
     * Content calls for the app's feature modules: videos, galleries, links, PDFs, menus, store,
     * secret codes, forms, messages, comments, contacts, events, listings, feedback and check-in.
     * Listings usually come as a pair: a category call keyed by application_id and relation_id,
     * then an item call taking a field map.
     */
    interface ModuleManagementApi {
        @FormUrlEncoded
        @POST("/youtube_category")
        void getYouTubeCategories(
                @FieldMap HashMap<String, String> params,
                Callback<YouTubeCategoryListModel> callback);


        /**
         * Pairs with getYouTubeCategories; the item query fields come from the caller's map.
         */
        @FormUrlEncoded
        @POST("/you_tube")
        void getYouTubeListing(
                @FieldMap HashMap<String, String> params,
                Callback<YouTubeVideoListModel> callback);


        /**
         * Reuses the same category and video models as the two calls above, so one parsing path
         * serves both endpoint pairs.
         */
        @FormUrlEncoded
        @POST("/youku_category")
        void getYouKuCategories(
                @FieldMap HashMap<String, String> params,
                Callback<YouTubeCategoryListModel> callback);


        @FormUrlEncoded
        @POST("/youku")
        void getYouKuListing(
                @FieldMap HashMap<String, String> params,
                Callback<YouTubeVideoListModel> callback);

        @FormUrlEncoded
        @POST("/imageGalleryCategories")
        void getImageGalleryCategories(
                @FieldMap HashMap<String, String> params,
                Callback<GalleryCategoryListModel> callback);


        /**
         * Pairs with getImageGalleryCategories, parsing images into GalleryImageListModel.
         */
        @FormUrlEncoded
        @POST("/imageGallery")
        void getImageGallery(
                @FieldMap HashMap<String, String> params,
                Callback<GalleryImageListModel> callback);


        @FormUrlEncoded
        @POST("/WebsiteLinkInfo")
        void getWebsiteLinkInfo(@FieldMap HashMap<String, String> params,
                                Callback<WebsiteLinkListModel> callback);


        /**
         * Fixed-path counterpart of getSocialUrl; both parse into SocialLinkListModel.
         */
        @FormUrlEncoded
        @POST("/googlePlus")
        void getGooglePlusInfo(@Field("application_id") String application_id,
                               @Field("relation_id") String relation_id,
                               Callback<SocialLinkListModel> callback);

        /**
         * The module argument replaces the {module} placeholder, so one method can reach any path
         * that returns SocialLinkListModel; e.g. module "feed" posts to /feed. Retrofit
         * URL-encodes the value, so a slash inside it does not add a path segment.
         */
        @FormUrlEncoded
        @POST("/{module}")
        void getSocialUrl(@Field("application_id") String application_id,
                          @Path("module") String module,
                          @Field("relation_id") String relationId,
                          Callback<SocialLinkListModel> callback);


        /**
         * Shares FormResponseModel with addAttendee, insertNewsLetter, postFanWallMessage and
         * submitAppointment, so all five form-style submissions read one reply type.
         */
        @FormUrlEncoded
        @POST("/reservation")
        void submitReservationForm(@FieldMap HashMap<String, String> params,
                                   Callback<FormResponseModel> callback);


        @FormUrlEncoded
        @POST("/pdf")
        void getPdfListing(@FieldMap HashMap<String, String> params,
                           Callback<PdfListModel> callback);

        @FormUrlEncoded
        @POST("/essentialNumbers")
        void getEssentialNumbers(@Field("application_id") String application_id,
                                 @Field("relation_id") String relationId,
                                 Callback<EssentialNumberListModel> callback);

        @FormUrlEncoded
        @POST("/tell_a_friend")
        void getTellAFriendListing(@Field("application_id") String application_id,
                                   @Field("relation_id") String relationId,
                                   Callback<TellaFriendListModel> callback);

        /**
         * Category step of the menu flow; getMenuProductList and getMenuGalleryList then fetch
         * products and their images.
         */
        @FormUrlEncoded
        @POST("/menu_item")
        void getMenuList(@Field("application_id") String application_id,
                         @Field("relation_id") String relationId,
                         Callback<MenuCategoryListModel> callback);


        @FormUrlEncoded
        @POST("/menu_products")
        void getMenuProductList(@FieldMap HashMap<String, String> params,
                                Callback<MenuProductListModel> callback);


        @FormUrlEncoded
        @POST("/menuProductGallery")
        void getMenuGalleryList(@FieldMap HashMap<String, String> params,
                                Callback<MenuProductImageListModel> callback);

        /**
         * Category step of the store flow, followed by getEstoreProductList and
         * getEstoreProductImageList.
         */
        @FormUrlEncoded
        @POST("/estore_category")
        void getEstoreCategoryList(@Field("application_id") String application_id,
                                   @Field("relation_id") String relationId,
                                   Callback<EstoreCategoryListModel> callback);


        @FormUrlEncoded
        @POST("/estore_products")
        void getEstoreProductList(@FieldMap HashMap<String, String> params,
                                  Callback<EstoreProductListModel> callback);

        @FormUrlEncoded
        @POST("/estoreProductGallery")
        void getEstoreProductImageList(@FieldMap HashMap<String, String> params,
                                       Callback<EstoreImageListModel> callback);

        /**
         * getQRListing fetches entries for the module, while applySecretCode submits the user's
         * code and gets a QRCodeListModel back.
         */
        @FormUrlEncoded
        @POST("/secretCode")
        void getQRListing(@FieldMap HashMap<String, String> params,
                          Callback<QRListModel> callback);

        @FormUrlEncoded
        @POST("/secretCodeUser")
        void applySecretCode(@FieldMap HashMap<String, String> params,
                             Callback<QRCodeListModel> callback);

        @FormUrlEncoded
        @POST("/getForms")
        void getFormList(@FieldMap HashMap<String, String> params,
                         Callback<FormListModel> callback);

        @FormUrlEncoded
        @POST("/setRSVP")
        void addAttendee(@FieldMap HashMap<String, String> params,
                         Callback<FormResponseModel> callback);


        @FormUrlEncoded
        @POST("/newsletter")
        void insertNewsLetter(@FieldMap HashMap<String, String> params,
                              Callback<FormResponseModel> callback);


        @FormUrlEncoded
        @POST("/messages")
        void getMessagesListing(@FieldMap HashMap<String, String> params,
                                Callback<MessageItemModel> callback);


        @FormUrlEncoded
        @POST("/listFanwall")
        void getFanWallMessage(@FieldMap HashMap<String, String> params,
                               @Field("relation_id") String relation_id,
                               Callback<CommentListModel> callback);

        @FormUrlEncoded
        @POST("/insertFanwall")
        void postFanWallMessage(@FieldMap HashMap<String, String> params,
                                Callback<FormResponseModel> callback);


        @FormUrlEncoded
        @POST("/about_us")
        void getABoutUsListing(@Field("application_id") String application_id,
                               @Field("relation_id") String relation_id,
                               Callback<AboutUsListModel> callback);

        @FormUrlEncoded
        @POST("/contactus_category")
        void getContactUsCategoryListing(@FieldMap HashMap<String, String> params,
                                         Callback<ContactCategoryListModel> callback);

        /**
         * getContactListing and getOutletListing both post to /contactus and differ only in the
         * model the reply is parsed into, so a change to that reply affects both.
         */
        @FormUrlEncoded
        @POST("/contactus")
        void getContactListing(@FieldMap HashMap<String, String> params,
                               Callback<ContactListModel> callback);


        @FormUrlEncoded
        @POST("/contactus")
        void getOutletListing(@FieldMap HashMap<String, String> params,
                              Callback<OutletListModel> callback);

        @FormUrlEncoded
        @POST("/appointment")
        void submitAppointment(@FieldMap HashMap<String, String> params,
                               Callback<FormResponseModel> callback);


        /**
         * Lists events for one module; getEventImageList then loads one event's images.
         */
        @FormUrlEncoded
        @POST("/getEventsInfo")
        void getEventList(@Field("application_id") String application_id,
                          @Field("relation_id") String relation_id,
                          Callback<EventListModel> callback);

        /**
         * Keyed by event_id alone, with no application_id, unlike the event list call above.
         */
        @FormUrlEncoded
        @POST("/eventGallery")
        void getEventImageList(@Field("event_id") String event_id,
                               Callback<EventImageListModel> callback);


        /**
         * Same /autofill_address path as getFoodAutoFillAddress in RestaurantManagementApi, but
         * parsed into the store model, so a change to that endpoint affects both.
         */
        @FormUrlEncoded
        @POST("/autofill_address")
        void getEstoreAutoFillAddress(@FieldMap HashMap<String, String> params,
                                      Callback<EstoreAutoFillAddModel> callback);


        @FormUrlEncoded
        @POST("/estore_product_order_info")
        void getEstoreProductOrderInfo(@FieldMap HashMap<String, String> params,
                                       Callback<EstoreOrderDetailModel> callback);


        /**
         * product_ids is a single string field, so several ids have to be combined by the caller
         * into one value; the relation id goes out under module_relation_id, not relation_id.
         */
        @FormUrlEncoded
        @POST("/verifyCartProducts")
        void getVerifyProducts(@Field("application_id") String application_id,
                               @Field("module_relation_id") String relationId,
                               @Field("product_ids") String product_ids,
                               Callback<EstoreVerifyItemsModel> callback);


        @FormUrlEncoded
        @POST("/merchantBusinessAccount")
        void getMerchantBusinessAccount(@FieldMap HashMap<String, String> params,
                                        Callback<EstorePaymentDetailModel> callback);


        @FormUrlEncoded
        @POST("/getDetailsOfChildModule")
        void getDetailsOfChildModule(@FieldMap HashMap<String, String> params,
                                     Callback<ModuleViewModel> callback);


        /**
         * Sends the application id under app_id rather than application_id, as does
         * getRealEstateCategoryListing; renaming the field changes what the server receives.
         */
        @FormUrlEncoded
        @POST("/carCategories")
        void getCarCategoryListing(@Field("app_id") String application_id,
                                   @Field("relation_id") String relation_id,
                                   Callback<CarCategoryListModel> callback);

        @FormUrlEncoded
        @POST("/carsList")
        void getCarListing(@FieldMap HashMap<String, String> params,
                           Callback<CarListModel> callback);


        /**
         * Detail lookup by car_id alone, following getCarListing.
         */
        @FormUrlEncoded
        @POST("/carDetails")
        void getCarDetail(@Field("car_id") String car_id,
                          Callback<CarDetailModel> callback);


        @FormUrlEncoded
        @POST("/realEstate")
        void getRealEstateCategoryListing(@Field("app_id") String application_id,
                                          @Field("relation_id") String relation_id,
                                          Callback<RealEstateCategoryListModel> callback);

        @FormUrlEncoded
        @POST("/realEstateList")
        void getRealEstatePropertyListing(@FieldMap HashMap<String, String> params,
                                          Callback<RealEstatePropertyListModel> callback);

        /**
         * Detail lookup by real_estate_id alone, following getRealEstatePropertyListing.
         */
        @FormUrlEncoded
        @POST("/realEstateDetail")
        void getPropertyDescription(@Field("real_estate_id") String real_estate_id,
                                    Callback<PropertyDetailModel> callback);


        /**
         * Category step of the nearby-outlets flow; getAroundUsOutletListing then takes a field
         * map.
         */
        @FormUrlEncoded
        @POST("/aroundUsCategory")
        void getAroundUsCategories(@Field("application_id") String application_id,
                                   @Field("relation_id") String relation_id,
                                   Callback<AroundUsCategoryListModel> callback);


        @FormUrlEncoded
        @POST("/aroundus")
        void getAroundUsOutletListing(@FieldMap HashMap<String, String> params,
                                      Callback<AroundUsOutletListModel> callback);


        @FormUrlEncoded
        @POST("/insertFeedback")
        void insertFeedback(@FieldMap HashMap<String, String> params,
                            Callback<FeedbackResponseModel> callback);


        /**
         * getCheckInList loads entries and checkInUser submits one check-in, both built from
         * caller-supplied maps.
         */
        @FormUrlEncoded
        @POST("/checkIn")
        void getCheckInList(@FieldMap HashMap<String, String> params,
                            Callback<CheckInListModel> callback);

        @FormUrlEncoded
        @POST("/checkInUser")
        void checkInUser(@FieldMap HashMap<String, String> params,
                         Callback<CheckInUserListModel> callback);
    }


    /**
     * Food ordering flow: settings, categories, products, locations, schedule, coupons, an
     * availability check, order submission and history. Most calls are keyed by relation_id alone;
     * history and categories also send device_id.
     */
    interface RestaurantManagementApi {


        @FormUrlEncoded
        @POST("/food_order_settings")
        void getSettings(@Field("relation_id") String relation_id,
                         Callback<FoodOrderSettingModel> callback);

        @FormUrlEncoded
        @POST("/food_order_history")
        void getOrderHistory(@Field("relation_id") String relation_id,
                             @Field("device_id") String device_id,
                             Callback<FoodOrderHistoryModel> callback);

        @FormUrlEncoded
        @POST("/food_category")
        void getFoodCategory(@Field("relation_id") String relation_id,
                             @Field("device_id") String device_id,
                             Callback<FoodCategoryModel> callback);


        /**
         * Products are fetched per category_id, so a category from getFoodCategory is needed
         * first.
         */
        @FormUrlEncoded
        @POST("/food_products")
        void getProductList(@Field("category_id") String category_id,
                            Callback<ProductListModel> callback);

        /**
         * The only map typed HashMap<String, Object>; Retrofit writes each value as its toString()
         * form, so numbers can be passed without converting them first.
         */
        @FormUrlEncoded
        @POST("/coupon")
        void getCouponCode(@FieldMap HashMap<String, Object> params,
                           Callback<FoodCouponModel> callback);


        @FormUrlEncoded
        @POST("/food_locations")
        void getLocations(@Field("relation_id") String relation_id,
                          Callback<LocationModel> callback);


        @POST("/food_availability")
        void checkAvailability(@Body ArrayList<FoodCheckAvailModel> foodCheckAvailList,
                               Callback<FoodAvaialableModel> callback);


        @POST("/food_orders")
        void submitOrder(@Body FoodOrderSubmitModel orderSubmit,
                         Callback<FoodOrderSubmittedModel> callback);


        @FormUrlEncoded
        @POST("/autofill_address")
        void getFoodAutoFillAddress(@FieldMap HashMap<String, String> params,
                                    Callback<FoodAutoFillAddModel> callback);

        /**
         * Loads the store schedule for one relation_id into FoodStoreAvailableModel.
         */
        @FormUrlEncoded
        @POST("/food_schedule")
        void getStoreSchedule(@Field("relation_id") String relation_id,
                              Callback<FoodStoreAvailableModel> callback);

    }

    /**
     * Read-only GET calls addressed by ids placed in the URL path rather than in form fields. The
     * callback types are lists, so each reply must be a top-level array. The trailing slashes are
     * part of the paths sent.
     */
    interface AccuwareManagementApi {

        @GET("/{site_id}/levels/")
        void getLevels(
                @Path("site_id") String siteId,
                Callback<List<LevelDetailModel>> callback);

        /**
         * Both ids fill path placeholders; e.g. siteId "12" and levelId "3" request
         * /12/levels/3/fingerprints/.
         */
        @GET("/{site_id}/levels/{level_id}/fingerprints/")
        void getFingerprints(
                @Path("site_id") String siteId,
                @Path("level_id") String levelId,
                Callback<List<Fingerprint>> callback);


        @GET("/{site_id}/floorplans/")
        void getFloorPlans(
                @Path("site_id") String siteId,
                Callback<List<FloorPlanlModel>> callback);

    }


    /**
     * Tracking lookup by reference number and subscription to events of a tracked item. Both calls
     * send the device id, registration id, device type and application id.
     */
    interface DpexTracking {
        @FormUrlEncoded
        @POST("/dpex_tracking")
        void getTrackingResult(
                @Field("reference_number") String referenceNumber,
                @Field("application_id") String appId,
                @Field("device_id") String deviceId,
                @Field("registration_id") String inAppNotificationRegId,
                @Field("device_type") String deviceType,
                Callback<TrackingResponseModel> callback);


        /**
         * The parameter order differs from getTrackingResult; values bind by position, not by
         * name, so callers must match each argument to its position.
         */
        @FormUrlEncoded
        @POST("/dpex_notification")
        void subscribeDpexNotification(
                @Field("device_id") String deviceId,
                @Field("tracking_id") String trackingId,
                @Field("event_id") String eventId,
                @Field("registration_id") String inAppNotificationRegId,
                @Field("device_type") String deviceType,
                @Field("application_id") String appId,
                Callback<SubscribeStatusModel> callback);
    }

    /**
     * Single GET whose inputs all travel in the query string.
     */
    interface EmailValidationManagement {
        @GET("/check")
        void getEmailValidationResult(
                @Query("access_key") String accessKey,
                @Query("email") String emailAddress,
                @Query("smtp") String smtp,
                @Query("format") String format,
                Callback<EmailValidationResponseModel> callback);
    }


}
