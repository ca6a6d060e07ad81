/*
 * Holds the app-wide configuration that Gson reads from JSON, with each field mapped to a
 * snake_case key through @SerializedName. The getters and setters only read and write the fields,
 * with no checks or defaults. Colors, opacities, ids and flags are all kept as strings for callers
 * to parse; WebsiteLinkListAdapter, for one, trims the row colors and feeds them to
 * Color.parseColor. Only appHomeButtonConfig has a starting value, and estore is decoded from its
 * own nested JSON object.
 */
package com.seltetix.create.app.v2.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppConfigModel
{

    /**
     * A key missing from the JSON leaves its String field null, and its getter then returns null;
     * callers that trim or parse must allow for that.
     */
    @SerializedName("app_name")
    @Expose
    private String appName;
    /**
     * Gson's String adapter also accepts JSON numbers and booleans as text, so an id sent as 7 is
     * stored as "7".
     */
    @SerializedName("application_id")
    @Expose
    private String applicationId;
    @SerializedName("app_code")
    @Expose
    private String appCode;
    @SerializedName("layout_id")
    @Expose
    private String layoutId;
    @SerializedName("home_header_background_image")
    @Expose
    private String homeHeaderBackgroundImage;
    /**
     * Color strings are stored exactly as read; nothing here checks their format.
     */
    @SerializedName("home_header_background_color")
    @Expose
    private String homeHeaderBackgroundColor;
    @SerializedName("navigation_bar_color")
    @Expose
    private String navigationBarColor;
    /**
     * Opacity is a string, not a number; converting it and choosing its range are left to callers.
     */
    @SerializedName("home_header_color_opacity")
    @Expose
    private String homeHeaderColorOpacity;
    @SerializedName("tab_color_code")
    @Expose
    private String tabColorCode;
    @SerializedName("tab_color_opacity")
    @Expose
    private String tabColorOpacity;
    @SerializedName("tab_background_image")
    @Expose
    private String tabBackgroundImage;
    /**
     * A string, not a boolean: JSON true arrives as "true", so a check against this field must
     * compare text.
     */
    @SerializedName("show_tab_text")
    @Expose
    private String showTabText;
    @SerializedName("tab_text_color_code")
    @Expose
    private String tabTextColorCode;
    /**
     * Header image and header color are independent fields; both may be set at once, and this
     * class does not say which one wins.
     */
    @SerializedName("global_header_background_image")
    @Expose
    private String globalHeaderBackgroundImage;
    @SerializedName("global_header_background_color")
    @Expose
    private String globalHeaderBackgroundColor;
    @SerializedName("global_header_color_opacity")
    @Expose
    private String globalHeaderColorOpacity;
    @SerializedName("global_header_text_color")
    @Expose
    private String globalHeaderTextColor;
    @SerializedName("global_section_bar_background_color")
    @Expose
    private String globalSectionBarBackgroundColor;
    @SerializedName("global_section_bar_text_color")
    @Expose
    private String globalSectionBarTextColor;
    /**
     * The four row color fields feed WebsiteLinkListAdapter: indexes 0, 2, 4 use the odd pair and
     * 1, 3, 5 the even pair, each trimmed and parsed with Color.parseColor.
     */
    @SerializedName("global_odd_row_text_color")
    @Expose
    private String globalOddRowTextColor;
    @SerializedName("global_odd_row_bar_color")
    @Expose
    private String globalOddRowBarColor;
    @SerializedName("global_even_row_bar_color")
    @Expose
    private String globalEvenRowBarColor;
    @SerializedName("global_even_row_text_color")
    @Expose
    private String globalEvenRowTextColor;
    /**
     * The three font fields are set independently; nothing ties the id, face name and file path
     * together.
     */
    @SerializedName("font_id")
    @Expose
    private String fontId;
    @SerializedName("font_face_name")
    @Expose
    private String fontFaceName;
    @SerializedName("ttf_file_path")
    @Expose
    private String ttfFilePath;
    @SerializedName("lang_name")
    @Expose
    private String langName;
    /**
     * Both platform background images are kept, and this class does not choose between them.
     */
    @SerializedName("global_background_android_image")
    @Expose
    private String globalBackgroundAndroidImage;
    @SerializedName("global_background_iphone_image")
    @Expose
    private String globalBackgroundIphoneImage;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Declared among the other fields, but its getter and setter sit at the end of the class.
     */
    @SerializedName("promotion_background_opacity")
    @Expose
    private String promotionBackgroundOpacity;
    @SerializedName("setting_icon")
    @Expose
    private String settingIcon;
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * Starts as an empty list, so a reply without this key gives an empty list rather than null;
     * an explicit JSON null still sets the field to null.
     */
    @SerializedName("app_home_button_config")
    @Expose
    private ArrayList<AppHomeButtonConfigWrapper> appHomeButtonConfig = new ArrayList<AppHomeButtonConfigWrapper>();
    /**
     * Decoded from a nested JSON object into HomeEstoreModel; null when the key is absent or null.
     */
    @SerializedName("estore")
    @Expose
    private HomeEstoreModel estore;

    /**
     * @return The appName
     */
    public String getAppName()
    {
        // Returns the field as is, null included; no default is filled in.
        return appName;
    }

    /**
     * @param appName The app_name
     */
    public void setAppName(String appName)
    {
        // Setters store the value without trimming or validation.
        this.appName = appName;
    }

    /**
     * @return The applicationId
     */
    public String getApplicationId()
    {
        return applicationId;
    }

    /**
     * @param applicationId The application_id
     */
    public void setApplicationId(String applicationId)
    {
        this.applicationId = applicationId;
    }

    /**
     * @return The appCode
     */
    public String getAppCode()
    {
        return appCode;
    }

    /**
     * @param appCode The app_code
     */
    public void setAppCode(String appCode)
    {
        this.appCode = appCode;
    }

    /**
     * @return The layoutId
     */
    public String getLayoutId()
    {
        return layoutId;
    }

    /**
     * @param layoutId The layout_id
     */
    public void setLayoutId(String layoutId)
    {
        this.layoutId = layoutId;
    }

    /**
     * @return The homeHeaderBackgroundImage
     */
    public String getHomeHeaderBackgroundImage()
    {
        return homeHeaderBackgroundImage;
    }

    /**
     * @param homeHeaderBackgroundImage The home_header_background_image
     */
    public void setHomeHeaderBackgroundImage(String homeHeaderBackgroundImage)
    {
        this.homeHeaderBackgroundImage = homeHeaderBackgroundImage;
    }

    /**
     * @return The homeHeaderBackgroundColor
     */
    public String getHomeHeaderBackgroundColor()
    {
        return homeHeaderBackgroundColor;
    }

    /**
     * @param homeHeaderBackgroundColor The home_header_background_color
     */
    public void setHomeHeaderBackgroundColor(String homeHeaderBackgroundColor)
    {
        this.homeHeaderBackgroundColor = homeHeaderBackgroundColor;
    }

    /**
     * @return The navigationBarColor
     */
    public String getNavigationBarColor()
    {
        return navigationBarColor;
    }

    /**
     * @param navigationBarColor The navigation_bar_color
     */
    public void setNavigationBarColor(String navigationBarColor)
    {
        this.navigationBarColor = navigationBarColor;
    }

    /**
     * @return The homeHeaderColorOpacity
     */
    public String getHomeHeaderColorOpacity()
    {
        return homeHeaderColorOpacity;
    }

    /**
     * @param homeHeaderColorOpacity The home_header_color_opacity
     */
    public void setHomeHeaderColorOpacity(String homeHeaderColorOpacity)
    {
        this.homeHeaderColorOpacity = homeHeaderColorOpacity;
    }

    /**
     * @return The tabColorCode
     */
    public String getTabColorCode()
    {
        return tabColorCode;
    }

    /**
     * @param tabColorCode The tab_color_code
     */
    public void setTabColorCode(String tabColorCode)
    {
        this.tabColorCode = tabColorCode;
    }

    /**
     * @return The tabColorOpacity
     */
    public String getTabColorOpacity()
    {
        return tabColorOpacity;
    }

    /**
     * @param tabColorOpacity The tab_color_opacity
     */
    public void setTabColorOpacity(String tabColorOpacity)
    {
        this.tabColorOpacity = tabColorOpacity;
    }

    /**
     * @return The tabBackgroundImage
     */
    public String getTabBackgroundImage()
    {
        return tabBackgroundImage;
    }

    /**
     * @param tabBackgroundImage The tab_background_image
     */
    public void setTabBackgroundImage(String tabBackgroundImage)
    {
        this.tabBackgroundImage = tabBackgroundImage;
    }

    /**
     * @return The showTabText
     */
    public String getShowTabText()
    {
        // Returns the raw text; there is no boolean form of this flag.
        return showTabText;
    }

    /**
     * @param showTabText The show_tab_text
     */
    public void setShowTabText(String showTabText)
    {
        this.showTabText = showTabText;
    }

    /**
     * @return The tabTextColorCode
     */
    public String getTabTextColorCode()
    {
        return tabTextColorCode;
    }

    /**
     * @param tabTextColorCode The tab_text_color_code
     */
    public void setTabTextColorCode(String tabTextColorCode)
    {
        this.tabTextColorCode = tabTextColorCode;
    }

    /**
     * @return The globalHeaderBackgroundImage
     */
    public String getGlobalHeaderBackgroundImage()
    {
        return globalHeaderBackgroundImage;
    }

    /**
     * @param globalHeaderBackgroundImage The global_header_background_image
     */
    public void setGlobalHeaderBackgroundImage(String globalHeaderBackgroundImage)
    {
        this.globalHeaderBackgroundImage = globalHeaderBackgroundImage;
    }

    /**
     * @return The globalHeaderBackgroundColor
     */
    public String getGlobalHeaderBackgroundColor()
    {
        return globalHeaderBackgroundColor;
    }

    /**
     * @param globalHeaderBackgroundColor The global_header_background_color
     */
    public void setGlobalHeaderBackgroundColor(String globalHeaderBackgroundColor)
    {
        this.globalHeaderBackgroundColor = globalHeaderBackgroundColor;
    }

    /**
     * @return The globalHeaderColorOpacity
     */
    public String getGlobalHeaderColorOpacity()
    {
        return globalHeaderColorOpacity;
    }

    /**
     * @param globalHeaderColorOpacity The global_header_color_opacity
     */
    public void setGlobalHeaderColorOpacity(String globalHeaderColorOpacity)
    {
        // Stored without range checks; any string, including an empty one, is accepted.
        this.globalHeaderColorOpacity = globalHeaderColorOpacity;
    }

    /**
     * @return The globalHeaderTextColor
     */
    public String getGlobalHeaderTextColor()
    {
        return globalHeaderTextColor;
    }

    /**
     * @param globalHeaderTextColor The global_header_text_color
     */
    public void setGlobalHeaderTextColor(String globalHeaderTextColor)
    {
        this.globalHeaderTextColor = globalHeaderTextColor;
    }

    /**
     * @return The globalSectionBarBackgroundColor
     */
    public String getGlobalSectionBarBackgroundColor()
    {
        return globalSectionBarBackgroundColor;
    }

    /**
     * @param globalSectionBarBackgroundColor The global_section_bar_background_color
     */
    public void setGlobalSectionBarBackgroundColor(String globalSectionBarBackgroundColor)
    {
        this.globalSectionBarBackgroundColor = globalSectionBarBackgroundColor;
    }

    /**
     * @return The globalSectionBarTextColor
     */
    public String getGlobalSectionBarTextColor()
    {
        return globalSectionBarTextColor;
    }

    /**
     * @param globalSectionBarTextColor The global_section_bar_text_color
     */
    public void setGlobalSectionBarTextColor(String globalSectionBarTextColor)
    {
        this.globalSectionBarTextColor = globalSectionBarTextColor;
    }

    /**
     * @return The globalOddRowTextColor
     */
    public String getGlobalOddRowTextColor()
    {
        return globalOddRowTextColor;
    }

    /**
     * @param globalOddRowTextColor The global_odd_row_text_color
     */
    public void setGlobalOddRowTextColor(String globalOddRowTextColor)
    {
        this.globalOddRowTextColor = globalOddRowTextColor;
    }

    /**
     * @return The globalOddRowBarColor
     */
    public String getGlobalOddRowBarColor()
    {
        // Read by WebsiteLinkListAdapter for the background of rows at indexes 0, 2, 4; a null
        // here makes the adapter's trim() throw, which its catch absorbs.
        return globalOddRowBarColor;
    }

    /**
     * @param globalOddRowBarColor The global_odd_row_bar_color
     */
    public void setGlobalOddRowBarColor(String globalOddRowBarColor)
    {
        this.globalOddRowBarColor = globalOddRowBarColor;
    }

    /**
     * @return The globalEvenRowBarColor
     */
    public String getGlobalEvenRowBarColor()
    {
        // Background for rows at odd indexes in WebsiteLinkListAdapter.
        return globalEvenRowBarColor;
    }

    /**
     * @param globalEvenRowBarColor The global_even_row_bar_color
     */
    public void setGlobalEvenRowBarColor(String globalEvenRowBarColor)
    {
        this.globalEvenRowBarColor = globalEvenRowBarColor;
    }

    /**
     * @return The globalEvenRowTextColor
     */
    public String getGlobalEvenRowTextColor()
    {
        return globalEvenRowTextColor;
    }

    /**
     * @param globalEvenRowTextColor The global_even_row_text_color
     */
    public void setGlobalEvenRowTextColor(String globalEvenRowTextColor)
    {
        // The adapter reads this color in getView on each bind, so a change takes effect only for
        // rows bound afterwards.
        this.globalEvenRowTextColor = globalEvenRowTextColor;
    }

    /**
     * @return The fontId
     */
    public String getFontId()
    {
        return fontId;
    }

    /**
     * @param fontId The font_id
     */
    public void setFontId(String fontId)
    {
        this.fontId = fontId;
    }

    /**
     * @return The fontFaceName
     */
    public String getFontFaceName()
    {
        return fontFaceName;
    }

    /**
     * @param fontFaceName The font_face_name
     */
    public void setFontFaceName(String fontFaceName)
    {
        this.fontFaceName = fontFaceName;
    }

    /**
     * @return The ttfFilePath
     */
    public String getTtfFilePath()
    {
        // Returns the path text as stored; no check is made that it names a file.
        return ttfFilePath;
    }

    /**
     * @param ttfFilePath The ttf_file_path
     */
    public void setTtfFilePath(String ttfFilePath)
    {
        this.ttfFilePath = ttfFilePath;
    }

    /**
     * @return The langName
     */
    public String getLangName()
    {
        return langName;
    }

    /**
     * @param langName The lang_name
     */
    public void setLangName(String langName)
    {
        this.langName = langName;
    }

    /**
     * @return The globalBackgroundAndroidImage
     */
    public String getGlobalBackgroundAndroidImage()
    {
        return globalBackgroundAndroidImage;
    }

    /**
     * @param globalBackgroundAndroidImage The global_background_android_image
     */
    public void setGlobalBackgroundAndroidImage(String globalBackgroundAndroidImage)
    {
        this.globalBackgroundAndroidImage = globalBackgroundAndroidImage;
    }

    /**
     * @return The globalBackgroundIphoneImage
     */
    public String getGlobalBackgroundIphoneImage()
    {
        return globalBackgroundIphoneImage;
    }

    /**
     * @param globalBackgroundIphoneImage The global_background_iphone_image
     */
    public void setGlobalBackgroundIphoneImage(String globalBackgroundIphoneImage)
    {
        this.globalBackgroundIphoneImage = globalBackgroundIphoneImage;
    }

    /**
     * @return The currency
     */
    public String getCurrency()
    {
        // Text as read from JSON, with no currency formatting applied.
        return currency;
    }

    /**
     * @param currency The currency
     */
    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    /**
     * @return The settingIcon
     */
    public String getSettingIcon()
    {
        return settingIcon;
    }

    /**
     * @param settingIcon The setting_icon
     */
    public void setSettingIcon(String settingIcon)
    {
        this.settingIcon = settingIcon;
    }

    /**
     * @return The logo
     */
    public String getLogo()
    {
        return logo;
    }

    /**
     * @param logo The logo
     */
    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    /**
     * @return The appHomeButtonConfig
     */
    public ArrayList<AppHomeButtonConfigWrapper> getAppHomeButtonConfig()
    {
        // Returns the list itself, not a copy, so a caller's changes alter this model.
        return appHomeButtonConfig;
    }

    /**
     * @param appHomeButtonConfig The app_home_button_config
     */
    public void setAppHomeButtonConfig(ArrayList<AppHomeButtonConfigWrapper> appHomeButtonConfig)
    {
        // Stores the caller's list reference; passing null replaces the starting empty list with
        // null.
        this.appHomeButtonConfig = appHomeButtonConfig;
    }

    /**
     * @return The estore
     */
    public HomeEstoreModel getEstore()
    {
        // May return null when the config had no estore object.
        return estore;
    }

    /**
     * @param estore The estore
     */
    public void setEstore(HomeEstoreModel estore)
    {
        this.estore = estore;
    }

    /**
     * Plain accessor with no conversion; the value stays a string.
     */
    public String getPromotionBackgroundOpacity() {
        return promotionBackgroundOpacity;
    }

    public void setPromotionBackgroundOpacity(String promotionBackgroundOpacity) {
        this.promotionBackgroundOpacity = promotionBackgroundOpacity;
    }

}
