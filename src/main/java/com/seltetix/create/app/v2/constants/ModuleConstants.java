/*
 * Lists the identifier strings that name app modules, along with related values such as share
 * targets, access labels, status codes and tags. Values are case-sensitive literals, and several
 * constant names do not match their values, so code comparing strings should use these constants
 * rather than retyped text.
 */
package com.seltetix.create.app.v2.constants;

public class ModuleConstants {


    public static final String HOME = "home";
    public static final String DEVELOPMENT = "development";
    public static final String PRODUCTION = "production";
    public static final String NOTIFICATION = "notification";
    public static final String FANWALL = "fanwall";
    public static final String SPLITBILL = "splitBill";
    public static final String NOTEPAD = "notepad";
    public static final String QRCODEVIEW = "qrcodeview";
    public static final String DPEXTRACKING = "dpexTracking";
    /**
     * These match KeyConstants.STATUS_SUCCESS and STATUS_ERROR: "1" and "0" as strings.
     */
    public static final String SUCCESS_STATUS = "1";
    public static final String FAILEUR_STATUS = "0";
    public static final String REWARDS = "rewards";
    public static final String APPOINTMENT = "appointment";
    public static final String FACEBOOK = "facebook";
    public static final String TWITTER = "twitter";
    public static final String INSTAGRAM = "instagram";
    public static final String YOUTUBE = "youtube";
    public static final String YOUKU = "youku";
    public static final String EVENTS = "events";
    public static final String NEWSLETTER = "newsletter";
    /**
     * Same value as KeyConstants.MESSAGES.
     */
    public static final String MESSAGES = "messages";
    /**
     * Differs from RELATION_ID below, whose value "relation_id" equals KeyConstants.RELATION_ID.
     */
    public static final String MODULE_RELATION_ID = "module_relation_id";
    public static final String MENU = "menu";
    public static final String CALL_US = "callus";
    public static final String MOBILE = "mobile";
    public static final String GALLERY = "gallery";
    public static final String SCORE = "score";
    public static final String CONTACTUS = "contactus";
    public static final String VOICERECORD = "voiceRecord";
    public static final String PDFDOWNLOAD = "pdfDownload";
    /**
     * Access labels are capitalised, unlike most module identifiers.
     */
    public static final String PRIVATE_ACCESS = "Private";
    public static final String PUBLIC_ACCESS = "Public";
    public static final String ESTORE = "estore";
    /**
     * Share target labels use display casing, so TAF_FACEBOOK is "Facebook" while FACEBOOK above
     * is "facebook"; the two are not interchangeable.
     */
    public static final String TAF_FACEBOOK = "Facebook";
    public static final String TAF_LINKEDIN = "LinkedIn";
    public static final String TAF_TWITTER = "Twitter";
    public static final String TAF_EMAIL = "Email";
    public static final String TAF_WHATSAPP = "WhatsApp";
    /**
     * Contains a space, unlike GOOGLEPLUS, whose value is "googlePlus".
     */
    public static final String TAF_GOOGLE_PLUS = "Google Plus";
    /**
     * The two tag values use different casing: "from_estore" versus "from_Food_Order".
     */
    public static final String ESTORETAG = "from_estore";
    public static final String FOODORDERTAG = "from_Food_Order";
    public static final String CHECKIN = "checkin";
    public static final String LOCATION = "location";
    public static final String ACCUWARE = "accuware";
    public static final String FEEDBACK = "feedback";
    public static final String DIRECTION = "direction";
    public static final String SETTING = "setting";
    public static final String TAB = "tab";
    public static final String SSS = "sss";
    public static final String FORM_WIZARD = "formwizard";
    public static final String RESERVATION = "reservation";
    public static final String ABOUTUS = "aboutus";
    public static final String TELLFRIEND = "tellfriend";
    public static final String GOOGLEPLUS = "googlePlus";
    public static final String LINKEDIN = "linkedIn";
    public static final String MORE = "more";
    public static final String WECHAT = "wechat";
    public static final String QQ = "QQ";
    public static final String SINA_WEIBO = "sina-weibo";
    /**
     * The only int constant in this class; all others are strings.
     */
    public static final int COUPON_REQ = 1010;                      /* For Redeem Coupon */
    public static final String RELATION_ID = "relation_id";
    /**
     * Name and value differ: RESTAURANT holds "foodOrder".
     */
    public static final String RESTAURANT = "foodOrder";
    public static final String PRIVACY_POLICY = "privacyPolicy";
    /**
     * Distinct from TELLFRIEND, which holds "tellfriend" without the "a".
     */
    public static final String TELLAFRIEND = "tellafriend";
    public static final String LINK_WEBSITE = "link_website";
    public static final String CARS = "cars";
    public static final String ESSENTIAL_NUMBERS = "essentialNumbers";
    /**
     * CALCULATOR holds "loanCalc".
     */
    public static final String CALCULATOR = "loanCalc";
    public static final String REALESTATE = "realEstate";
    public static final String BEACONS = "beacons";
    public static final String CAMERA = "camera";
    /**
     * The value is spelled "volumetricConverter" although the constant name ends in CONVERTOR.
     */
    public static final String VOLUMETRIC_CONVERTOR = "volumetricConverter";
}
