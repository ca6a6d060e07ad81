/*
 * Builds the shared parts of the app's home screens from the configuration held in the global
 * singleton: the status bar colour, the home background, a header with logo and promotion banner,
 * a bottom tab bar with an optional drawer list, and an auto-advancing image gallery. onCreate
 * sets the content view and leaves the activity if the configuration is not loaded. The protected
 * setting methods then look up views in that layout by id. They share the module list in
 * GlobalSingleton: settingBottomBar sorts it and appends a settings entry, and addViewsToBottom
 * splits it between bar and drawer by index. The gallery code shares one Handler and one Runnable
 * field with onDestroy, which removes the pending callback.
 */
package com.seltetix.create.app.v2.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.animations.FixedSpeedScroller;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.home.adapter.HomeImagePagerAdapter;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Base activity for the home layouts; its setting methods find views by id in
 * base_activity_layout, so they only work after onCreate has set that content view.
 */
@SuppressLint("NewApi")
public class HomeBaseActivity extends BaseActivity {
    public SavedPreferences sp;

    protected HomeEightAdapter drawerEightAdapter;

    /**
     * Assigned in settingBottomBar; both the badge receiver and addModuleView add children to it,
     * so it must be set before either of them runs.
     */
    protected LinearLayout menu_bottom_layout;

    /**
     * Holds the modules that do not fit in the bar for layouts 7 and 8. It is never created here,
     * so it must be assigned before settingBottomBar runs, which clears it for those layouts
     * without a null check.
     */
    protected ArrayList<AppModuleModel> _drawerList;

    /**
     * Assigned in settingTopBar. The frame and both header images are each 15% of the device
     * height tall, e.g. 288 px on a 1920 px screen.
     */
    protected ImageView topBarImage, topBarSubFrame, appIcon;
    protected FrameLayout topBarFrame;

    /**
     * Assigned only when the gallery list has entries; the page listener and both runnables read
     * it.
     */
    protected PagingControllerViewPager pager;

    protected HomeEightAdapter drawerAdapter;

    public RelativeLayout baseLayout;

    protected ImageLoader imageLoader;

    protected DisplayImageOptions options;

    public TextView title;

    /**
     * Created on each settingHomeImagesAnimations call. Gallery runnables are posted to it, and
     * onDestroy removes callbacks for whatever runnable the field holds at that moment.
     */
    protected Handler handler;
    /**
     * Set per gallery effect. Each version reposts itself through this field, so it keeps firing
     * until it is removed from the handler.
     */
    protected Runnable runnable;

    /** Settings module last added to the shared module list by settingBottomBar */
    private static AppModuleModel settingModule;

    /**
     * Rebuilds the bottom bar whenever a badge broadcast arrives. It is handed to
     * Utility.manageBadgeCount for the messages tab and unregistered from LocalBroadcastManager in
     * onDestroy.
     */
    public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing first keeps a rebuild from adding a second copy of every tab. The settings
            // entry is not appended again, because it is already in the shared list.
            menu_bottom_layout.removeAllViews();
            addViewsToBottom();
        }
    };

    /**
     * Sets the status bar colour and the base layout, and fetches the shared preference, image
     * loader and icon display options that the other methods use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Coloured status bars need API 21. The translucent flag is cleared and the system-bar
        // flag is added so that setStatusBarColor has an effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            try {
                // An unparsable header colour makes parseColor throw. The empty catch leaves the
                // status bar colour unchanged.
                window.setStatusBarColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getHomeHeaderBackgroundColor()));
            } catch (Exception e) {

            }
        }
        // The content view must be set before any findViewById call here or in the setting
        // methods.
        setContentView(R.layout.base_activity_layout);

        baseLayout = (RelativeLayout) findViewById(R.id.baselayout);

        sp = SavedPreferences.getInstance();
        imageLoader = ImageLoadingSingleton.getInstance();
        options = ImageLoadingSingleton.getIconDisplayOptions();
        // A missing singleton or header colour means the configuration was not loaded. The user is
        // sent to HomeSelectorActivity with a right-to-left slide.
        if (GlobalSingleton.getInstance() == null
                || globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor() == null) {

            Intent i = new Intent(HomeBaseActivity.this, HomeSelectorActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // finish only ends the activity after onCreate returns, so the rest of this method and
            // any subclass code after super.onCreate still run.
            finish();
        }

    }

    /**
     * Loads the home background asynchronously and applies it to the given layout. The home
     * model's Android image is used first, and the config's global background is used when that is
     * empty or the lookup throws.
     */
    public void setHomeBackground(Context context, final RelativeLayout layout)

    {
        String background_image = "";

        // The exception is swallowed so that a missing home model falls through to the global
        // image, because background_image stays empty.
        try {
            background_image = globalSingleton.getAppHomeModel().getHomeBackgroundAndroidImage();
        } catch (Exception ex) {
        }
        if (TextUtils.isEmpty(background_image)) {

            background_image = globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage();
        }

        // loadImage only fetches the bitmap; the layout changes in onLoadingComplete. On failure
        // or cancellation, the layout keeps its current background.
        imageLoader.loadImage(background_image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, View view) {
            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {

                // new BitmapDrawable never returns null, so the bitmap path is the one that runs
                // whenever loading completes.
                BitmapDrawable background = new BitmapDrawable(loadedImage);

                if (background != null) {

                    layout.setBackgroundDrawable(background);

                } else {
                    layout.setBackgroundColor(Color.WHITE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * Fills the header: sizes the top bar, loads the header image, colour and opacity, loads the
     * logo with its linked module as a tag, and builds the promotion banner. The home background
     * is started first, whatever the config state.
     */
    protected void settingTopBar() {

        RelativeLayout home_one_layout = (RelativeLayout) findViewById(R.id.home_layout);

        setHomeBackground(getApplicationContext(), home_one_layout);

        if (globalSingleton.getAppConfigModel() != null) {
            topBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
            RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) topBarFrame
                    .getLayoutParams();
            // The frame and both images share the same 15% height so they stack exactly. The sub
            // frame also spans the full device width.
            TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
            topBarFrame.setLayoutParams(TopBarFrame_param);
            topBarImage = (ImageView) findViewById(R.id.TopBarImage);
            FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) topBarImage
                    .getLayoutParams();
            TopBarImage_param.height = (int) (deviceHeight * 0.15f);
            topBarImage.setLayoutParams(TopBarImage_param);
            topBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
            FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) topBarSubFrame
                    .getLayoutParams();
            TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
            TopBarSubFrame_param.width = deviceWidth;
            topBarSubFrame.setLayoutParams(TopBarSubFrame_param);

            // Layout 8 skips the header image, colour and opacity entirely, so the header views
            // keep whatever the layout file gives them.
            if (ApiParameters.getLayoutId(this) != 8) {

                imageLoader
                        .displayImage(globalSingleton.getAppConfigModel()
                                        .getHomeHeaderBackgroundImage(), topBarImage, options,
                                ImageLoadingSingleton.moduleIconLoadingListener);

                try {
                    // A bad colour string only logs a stack trace. The opacity step below still
                    // runs.
                    topBarSubFrame.setBackgroundColor(Color.parseColor(globalSingleton
                            .getAppConfigModel().getHomeHeaderBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // The opacity is a float string such as "0.6", applied as the view alpha. An
                // unparsable value is logged and the view stays opaque.
                if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel()
                        .getHomeHeaderColorOpacity())) {
                    try {
                        topBarSubFrame.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel()
                                .getHomeHeaderColorOpacity()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            appIcon = (ImageView) findViewById(R.id.App_Icon);

            // The logo carries the module it links to as its view tag, built from the home model's
            // logo fields. A child view id is only set when one is configured.
            AppModuleModel module = new AppModuleModel();
            module.setIdentifier(globalSingleton.getAppHomeModel()
                    .getLogoLinkedModuleIdentifier());
            module.setRelationId(globalSingleton.getAppHomeModel()
                    .getLogoLinkedModulerelationId());
            module.setAppAccess(globalSingleton.getAppHomeModel()
                    .getLogoLinkedModuleIdentifierAppAccess());
            if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId()))
                module.setChildViewId(globalSingleton.getAppHomeModel()
                        .getLogoLinkedModuleChildId());

            appIcon.setTag(module);

            // The logo is sized from the bitmap's aspect ratio once it arrives, so the ImageView
            // size is only known after loading completes.
            imageLoader.displayImage(globalSingleton.getAppHomeModel().getLogo(), appIcon,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String url, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String url, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String url, View view, Bitmap loadedImage) {

                            if (loadedImage != null) {
                                float bitmapHeight = loadedImage.getHeight();
                                float bitmapWidth = loadedImage.getWidth();

                                FrameLayout.LayoutParams appIconParam = (FrameLayout.LayoutParams) appIcon.getLayoutParams();

                                // Wide logo example: a 400x100 bitmap gives ratio 4. With a 1920
                                // px tall screen, 288 * 4 = 1152 px wide. On a 1080 px wide
                                // screen, that exceeds the width.
                                if (bitmapWidth > bitmapHeight) {
                                    float ratio = bitmapWidth / bitmapHeight;
                                    int updatedWidth = (int) (deviceHeight * 0.15f * ratio);
                                    // When the width overflows, the logo is capped at 90% of the
                                    // screen width and keeps its ratio. In the example, that is
                                    // 972 px wide and 972 * 0.25 = 243 px tall.
                                    if (updatedWidth > deviceWidth) {
                                        appIconParam.width = (int) (deviceWidth * 0.9f);
                                        float updatedRatio = bitmapHeight / bitmapWidth;
                                        appIconParam.height = (int) (deviceWidth * 0.9f * updatedRatio);
                                    } else {
                                        appIconParam.height = (int) (deviceHeight * 0.15f);
                                        appIconParam.width = (int) (deviceHeight * 0.15f * ratio);
                                    }
                                } else {
                                    // This branch sets the width to width / height of the bitmap
                                    // times 15% of the screen height.
                                    appIconParam.height = (int) (deviceHeight * 0.15f);
                                    float ratio = bitmapWidth / bitmapHeight;
                                    appIconParam.width = (int) (deviceHeight * 0.15f * ratio);
                                }
                                appIcon.setLayoutParams(appIconParam);
                                appIcon.setImageBitmap(loadedImage);
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

        }

        // Any exception while building the banner, such as an unparsable colour, is logged. The
        // header set above is left as it is.
        try {

            final FrameLayout promotion_frame = (FrameLayout) findViewById(R.id.promotion_frame);

            // The banner is only built when promotion text exists. Otherwise the frame keeps its
            // layout visibility and gets no children.
            if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getPromotionText())) {
                promotion_frame.setVisibility(View.VISIBLE);


                // The first child is a plain view, 8% of the screen tall, that supplies the
                // banner's background colour and optional opacity behind the text.
                final TextView view = new TextView(getApplicationContext());
                view.setHeight(((int) (deviceHeight * 0.08f)));
                promotion_frame.addView(view);
                view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalSectionBarBackgroundColor()));
                if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel()
                        .getPromotionBackgroundOpacity())) {
                    try {
                        view.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel()
                                .getPromotionBackgroundOpacity()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // The text view is added after the background view, so it draws on top of it
                // inside the frame.
                TextView tv = new TextView(getApplicationContext());
                tv.setHeight((int) (deviceHeight * 0.08f));
                tv.setText(globalSingleton.getAppHomeModel().getPromotionText());
                tv.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalSectionBarBackgroundColor()));
                tv.setTypeface(TypefaceUtil.getTypeFace());

                // The text size is fitted to 4% of the screen height, e.g. 76 px on a 1920 px
                // screen (1920 * 0.04 = 76.8, truncated).
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tv.getTypeface(), (int) ((deviceHeight * 0.04f))));

                tv.setGravity(Gravity.CENTER);
                promotion_frame.addView(tv);
                tv.setSingleLine();
                tv.setMaxLines(1);

                // This colour replaces the one set earlier, so the section bar text colour is the
                // one that shows.
                tv.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getGlobalSectionBarTextColor()));
                // A single-line marquee only scrolls while the view is selected, so
                // setSelected(true) is what starts the text moving.
                tv.setSelected(true);
                tv.setEnabled(true);
                tv.setFocusable(false);
                tv.setEllipsize(TruncateAt.MARQUEE);
                tv.setPadding(5, 5, 5, 5);
                Animation mAnimation = new TranslateAnimation(0, tv.length() * -8, 0, 0);
                mAnimation.setDuration(12000);
                mAnimation.setRepeatMode(Animation.REVERSE);
                mAnimation.setInterpolator(new LinearInterpolator());
                mAnimation.setRepeatCount(Animation.INFINITE);

                // With no external link, the frame only carries the promotion's linked module as
                // its tag and gets no click listener here.
                if (TextUtils.isEmpty(globalSingleton.getAppHomeModel().getExternalLink())) {

                    AppModuleModel module = new AppModuleModel();
                    module.setAppAccess(globalSingleton.getAppHomeModel()
                            .getPromotionLinkedModuleIdentifierAppAccess());
                    module.setIdentifier(globalSingleton.getAppHomeModel()
                            .getPromotionLinkedModuleIdentifier());
                    module.setRelationId(globalSingleton.getAppHomeModel()
                            .getPromotionLinkedModuleRelationId());
                    if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel()
                            .getPromotionLinkedModuleChildId()))
                        module.setChildViewId(globalSingleton.getAppHomeModel()
                                .getPromotionLinkedModuleChildId());
                    promotion_frame.setTag(module);

                } else {
                    // With an external link, a tap opens it in ContactWebsiteActivity, using the
                    // promotion text as the page title.
                    promotion_frame.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            String website_url = globalSingleton.getAppHomeModel()
                                    .getExternalLink();
                            if (!website_url.startsWith("http://")
                                    && !website_url.startsWith("https://"))
                                website_url = "http://" + website_url;
                            Intent intent = new Intent(HomeBaseActivity.this,
                                    ContactWebsiteActivity.class);
                            intent.putExtra(ContactWebsiteActivity.URL_KEY, website_url);
                            intent.putExtra(ContactWebsiteActivity.TITLE_KEY, globalSingleton
                                    .getAppHomeModel().getPromotionText());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });

                }

                promotion_frame.setPadding(0, 0, 0, 0);
                // Layout 8 hides the banner even though it was built. All other layouts show it.
                if (ApiParameters.getLayoutId(this) == 8) {
                    promotion_frame.setVisibility(View.GONE);
                }
                else {
                    promotion_frame.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    /**
     * To add view in bottom menu Bar it sort module according to order
     */
    protected void settingBottomBar() {

        // Builds the bottom bar. It clears the drawer list for the drawer layouts, re-sorts the
        // shared module list, appends a settings tab for private apps and then adds the views. The
        // container is looked up again on each call.
        menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_bottom);
        // The drawer layouts, 7 and 8, rebuild the drawer list from scratch on each call, so
        // earlier entries do not pile up.
        if (ApiParameters.getLayoutId(this) == 7 || ApiParameters.getLayoutId(this) == 8) { // Drawer
            // Module
            // List
            _drawerList.clear();
        }
        // A sort order that is not an integer makes the comparator throw. The catch logs it, and
        // no tabs are added, because addViewsToBottom is skipped.
        try {

            // The module list must be sorted before views are added, because addViewsToBottom
            // decides bar versus drawer placement by index in this list. A settings entry that an
            // earlier call appended has no sort order, so it is taken out first.
            globalSingleton.getAppModuleList().remove(settingModule);
            // The sort runs in place, and the same list is stored back into the singleton.
            globalSingleton.setAppModuleList(sortAppModuleList(globalSingleton.getAppModuleList()));

            // The settings entry is appended after sorting, so it always comes last.
            if (GlobalSingleton.getInstance().isPrivate()) {
                // Only private apps get the settings tab. Its icon is the config's settings icon,
                // and its access is always Public.
                AppModuleModel module = new AppModuleModel();
                module.setIdentifier("setting");
                module.setAppAccess("Public");
                module.setTitle(getString(R.string.settingsTitle));
                module.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());
                globalSingleton.getAppModuleList().add(module);
                // Kept in a static field so that a later call, even from another instance, can
                // find and remove this exact entry before sorting again.
                settingModule = module;
            }

            // The views are only added after sorting and the settings entry, so the index split
            // below sees the final order.
            addViewsToBottom();

        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    /**
     * To add view in bottom menu Bar
     */
    private void addViewsToBottom() {

        // Walks the shared module list in order and decides per layout id which modules become bar
        // tabs and which go to the drawer list. A trailing "more" tab may be added. An empty list
        // adds nothing and leaves the drawer list untouched.
        ArrayList<AppModuleModel> appModuleList = globalSingleton.getAppModuleList();
        int listSize = appModuleList.size();
        if (listSize > 0) {
            // The drawer list is cleared here too, because the badge receiver calls this method
            // without going through settingBottomBar.
            if (_drawerList != null && _drawerList.size() > 0)
                _drawerList.clear();

            for (int i = 0; i < listSize; i++) {
                AppModuleModel _wrapper = appModuleList.get(i);

                // Example with 6 modules: layout 2 adds all 6 tabs; layout 7 adds indexes 0 to 3
                // and puts 4 and 5 in the drawer; layout 8 adds 0 to 4 and puts 5 in the drawer;
                // any other layout adds 0 to 3 and drops the rest.
                switch (ApiParameters.getLayoutId(this)) {
                    case 2:
                        addModuleView(_wrapper);
                        break;

                    case 7:// Drawer Module List
                        if (i < 4) {
                            addModuleView(_wrapper);
                        } else {
                            _drawerList.add(appModuleList.get(i));

                        }
                        break;
                    case 8: // Drawer Module List

                        if (i < 5) {
                            addModuleView(_wrapper);
                        } else {
                            _drawerList.add(appModuleList.get(i));
                        }
                        break;
                    default:
                        if (i < 4) {

                            addModuleView(_wrapper);
                        }
                        break;
                }

            }

            // Layouts other than 2 and 8 get a fifth "more" tab once there are more than 4
            // modules. Layout 8 uses all five slots for modules instead.
            if (ApiParameters.getLayoutId(this) != 2 && ApiParameters.getLayoutId(this) != 8
                    && listSize > 4)
                addMoreModule();
        }

    }

    /**
     * To add more item in bottom menu
     */
    private void addMoreModule() {

        // The more icon is placed next to the settings icon. For example, icons/setting.png
        // becomes icons/list-icon.png. With no slash, lastIndexOf gives -1, and the name is just
        // list-icon.png.
        String more_icon = globalSingleton.getAppConfigModel().getSettingIcon()
                .substring(0, globalSingleton.getAppConfigModel().getSettingIcon().lastIndexOf("/") + 1)
                + "list-icon.png";
        AppModuleModel more = new AppModuleModel();
        more.setIdentifier("more");
        more.setAppAccess("Public");
        more.setModuleImage(more_icon);
        more.setTitle(getString(R.string.more));
        addModuleView(more);
    }

    /**
     * To add view in bottom menu bar
     *
     * @param _wrapper
     */
    private void addModuleView(AppModuleModel _wrapper) {

        // Inflates one tab and appends it to the bar. Width 0 with weight 1 makes the tabs share
        // the bar width equally. The tab is sized from the screen, styled from the config, and
        // carries its module as a tag.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,
                1);
        View child = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
        child.setLayoutParams(lp);

        TextView badgeIconTV = (TextView) child.findViewById(R.id.badge_icon_text);

        ImageView TabBarBgImage = (ImageView) child.findViewById(R.id.tab_bg);
        RelativeLayout.LayoutParams TabBarBgImage_param = (RelativeLayout.LayoutParams) TabBarBgImage
                .getLayoutParams();
        TabBarBgImage_param.height = (int) (deviceHeight * 0.1f);

        // With fewer than 5 modules, each tab background is one share of the screen width, e.g.
        // 1080 / 3 = 360 px. The list is never empty here, because only a non-empty list reaches
        // this method.
        if (globalSingleton.getAppModuleList().size() < 5)
            TabBarBgImage_param.width = deviceWidth / globalSingleton.getAppModuleList().size();
        TabBarBgImage_param.addRule(RelativeLayout.CENTER_IN_PARENT);
        TabBarBgImage.setLayoutParams(TabBarBgImage_param);

        imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(),
                TabBarBgImage, options, ImageLoadingSingleton.moduleIconLoadingListener);

        ImageView tab_bg_color = (ImageView) child.findViewById(R.id.tab_bg_color);
        RelativeLayout.LayoutParams tab_bg_color_param = (RelativeLayout.LayoutParams) tab_bg_color
                .getLayoutParams();
        tab_bg_color_param.height = (int) (deviceHeight * 0.1f);

        // With 5 or more modules, the colour layer is fixed at 20% of the screen width, e.g. 216
        // px on a 1080 px screen, matching five visible tabs.
        if (globalSingleton.getAppModuleList().size() < 5)
            tab_bg_color_param.width = deviceWidth / globalSingleton.getAppModuleList().size();
        else
            tab_bg_color_param.width = (int) (deviceWidth * 0.2f);

        TabBarBgImage.setLayoutParams(tab_bg_color_param);

        tab_bg_color.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                .getTabColorCode()));
        // The opacity string is scaled to the 0 to 255 alpha range. For example, "0.5" gives 127,
        // because 127.5 is truncated.
        tab_bg_color.getBackground().setAlpha(
                (int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()) * 255));

        ImageView galleryIconImageView = (ImageView) child.findViewById(R.id.four_menu_image);
        RelativeLayout.LayoutParams galleryIconImageView_param = (RelativeLayout.LayoutParams) galleryIconImageView
                .getLayoutParams();
        // The icon is square, 5% of the screen height on each side, with a 1% top margin. Both are
        // based on height, so the icon keeps its shape on any width.
        galleryIconImageView_param.height = (int) (deviceHeight * 0.05f);
        galleryIconImageView_param.topMargin = ((int) (deviceHeight * 0.01f));
        galleryIconImageView_param.width = ((int) (deviceHeight * 0.05f));

        galleryIconImageView.setLayoutParams(galleryIconImageView_param);

        imageLoader.displayImage(_wrapper.getModuleImage(), galleryIconImageView, options,
                ImageLoadingSingleton.moduleIconLoadingListener);

        /*
         * Setting badge count
         */
        badgeIconTV.setVisibility(View.GONE);
        // The badge is hidden by default, and only the messages tab hands its badge view and the
        // rebuild receiver to Utility.manageBadgeCount.
        if (_wrapper.getIdentifier().equals("messages")) {
            Utility.manageBadgeCount(this, badgeCountReceiver, badgeIconTV);
        }

        TextView galleryTextView = (TextView) child.findViewById(R.id.four_menu_text);
        // Tab titles show only when the config flag is "1". Otherwise the text view is removed
        // from the layout with GONE.
        if (globalSingleton.getAppConfigModel().getShowTabText().equalsIgnoreCase("1")) {
            galleryTextView.setVisibility(View.VISIBLE);
            if (globalSingleton.getAppModuleList().size() < 5)
                galleryTextView.getLayoutParams().width = deviceWidth
                        / globalSingleton.getAppModuleList().size();
            else
                galleryTextView.getLayoutParams().width = (int) (deviceWidth * 0.2f);

            galleryTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            galleryTextView.setEllipsize(TruncateAt.MARQUEE);
            galleryTextView.setFocusable(true);
            galleryTextView.setSelected(true);
            galleryTextView.setFocusableInTouchMode(true);
            galleryTextView.setSingleLine(true);
            // A repeat limit of -1 makes the marquee repeat forever. Selection and focusability
            // above let it start without user focus.
            galleryTextView.setMarqueeRepeatLimit(-1);
            galleryTextView.setText(_wrapper.getTitle());
            galleryTextView.setTypeface(TypefaceUtil.getTypeFace());
            galleryTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel()
                    .getTabTextColorCode()));
            galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
                    galleryTextView.getTypeface(), (int) ((deviceHeight * 0.025f))));

        } else {
            galleryTextView.setVisibility(View.GONE);
        }

        // The tab carries its module as the view tag, so the module can be read from the clicked
        // view.
        child.setTag(_wrapper);
        menu_bottom_layout.addView(child);

        // Only in layout 7 does the more tab open the drawer. In other layouts, the more tab just
        // carries its module tag.
        if (ApiParameters.getLayoutId(this) == 7
                && _wrapper.getIdentifier().equalsIgnoreCase("more")) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The drawer is toggled from the left edge. A missing or non-drawer view
                        // throws, and the exception is printed rather than crashing.
                        DrawerLayout home_seven = (DrawerLayout) findViewById(R.id.drawer_layout);
                        if (home_seven.isDrawerOpen(Gravity.LEFT))
                            home_seven.closeDrawer(Gravity.LEFT);
                        else
                            home_seven.openDrawer(Gravity.LEFT);
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
            });

        }

    }

    /**
     * To sort the module according to order
     *
     * @param _objAppModuleList
     * @return objAppModuleList
     */
    protected ArrayList<AppModuleModel> sortAppModuleList(
            ArrayList<AppModuleModel> _objAppModuleList) {
        // The given list itself is reordered, ascending by sort order, and returned, so callers
        // holding the list see the new order.
        Collections.sort(_objAppModuleList, new AppModuleComparator());
        return _objAppModuleList;
    }

    /**
     * Orders modules by their sort order strings, parsed as integers. A null or non-numeric value
     * throws NumberFormatException out of the sort.
     */
    private class AppModuleComparator implements Comparator<AppModuleModel> {
        @Override
        public int compare(AppModuleModel first, AppModuleModel second) {
            // Example: sort orders "3" and "1" give 3 - 1 = 2, so the first module is placed after
            // the second.
            return Integer.parseInt(first.getSortOrder())
                    - Integer.parseInt(second.getSortOrder());
        }
    }

    /**
     * To set up all animations in gallery images
     */
    protected void settingHomeImagesAnimations() {

        // Sets up the home gallery pager and picks a behaviour from the configured effect name,
        // matched without regard to case: "fade in" gets a custom page transformer and a 7 s step
        // runnable, and "SLIDING" gets a fixed-speed scroller and a 3.5 s smooth step runnable.
        // Other effect names only get the adapter and the page listener.
        handler = new Handler();

        // An empty gallery skips all pager setup. pager and runnable then stay unset by this
        // method.
        if( globalSingleton.getGalleryList().size() > 0) {

            pager = (PagingControllerViewPager) findViewById(R.id.pager);

            HomeImagePagerAdapter mCustomPagerAdapter = new HomeImagePagerAdapter(this);
            pager.setAdapter(mCustomPagerAdapter);
            pager.setCurrentItem(0);
            // Up to 3 pages on each side of the current one stay built, so stepping through a
            // small gallery does not recreate pages.
            pager.setOffscreenPageLimit(3);


            pager.setOnPageChangeListener(new OnPageChangeListener() {


                int pos = pager.getCurrentItem();


                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Reaching the index just past the last gallery image jumps back to the first
                    // without animation, which wraps the gallery around.
                    if (position == globalSingleton.getGalleryList().size()) {

                        pager.setCurrentItem(0, false);

                    } else {

                        // In sliding mode, every scroll callback queues another step 3.5 s later.
                        // Because onPageScrolled fires many times during a scroll, several posts
                        // can be queued.
                        if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {
                            pos = pos + 1;
                            handler.postDelayed(runnable, 3500);
                        }
                    }

                }

                @Override
                public void onPageSelected(int position) {

                    // A newly selected page removes all pending posts of the runnable, so queued
                    // steps from the previous scroll do not pile up.
                    if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING"))
                        handler.removeCallbacks(runnable);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Fade mode turns off swiping, so only the runnable changes pages. The transformer
            // then drives the alpha and scale animations.
            if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in")) {
                pager.setPagingEnabled(false);
                pager.setPageTransformer(false, new ViewPager.PageTransformer() {

                    private static final float MIN_SCALE = 0.75f;


                    @Override
                    public void transformPage(final View page, float position) {

                        // Each page is shifted against its offset by three page widths. The
                        // branches below then set the scale and queue alpha animations by
                        // position.
                        page.setTranslationX(page.getWidth() * 3 * -position);

                        // Pages more than one width to the left, or the centred page, fade in over
                        // 3.5 s from their position value up to full alpha. When that animation
                        // ends, a 3.5 s fade-out follows.
                        if (position < -1f) {
                            Animation animation1 = new AlphaAnimation(position, 1f);
                            animation1.setDuration(3500);

                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    Animation animation2 = new AlphaAnimation(1f, 0f);
                                    animation2.setDuration(3500);
                                    page.setAnimation(animation2);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            page.setAnimation(animation1);
                        } else if (position <= 0) {
                            page.setTranslationX(0);
                            page.setScaleX(1f);
                            page.setScaleY(1f);
                            Animation animation1 = new AlphaAnimation(position, 1f);
                            animation1.setDuration(3500);

                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    Animation animation2 = new AlphaAnimation(1f, 0f);
                                    animation2.setDuration(3500);
                                    page.setAnimation(animation2);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            page.setAnimation(animation1);

                        } else if (position <= 1) {

                            // For a page to the right, the alpha runs from position to 1 -
                            // position, and the scale shrinks toward 0.75. For example, at
                            // position 0.4 the alpha goes from 0.4 to 0.6 and the scale is 0.75 +
                            // 0.25 * 0.6 = 0.9.
                            Animation animation1 = new AlphaAnimation(position, 1f - position);

                            // Scale the page down (between MIN_SCALE and 1)
                            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                            page.setScaleX(scaleFactor);
                            page.setScaleY(scaleFactor);
                            animation1.setDuration(3500);

                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    Animation animation2 = new AlphaAnimation(1f, 0f);
                                    animation2.setDuration(3500);
                                    page.setAnimation(animation2);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            page.setAnimation(animation1);


                        } else {
                            Animation animation1 = new AlphaAnimation(position, 1f);
                            animation1.setDuration(3500);
                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    Animation animation2 = new AlphaAnimation(1f, 0f);
                                    animation2.setDuration(3500);
                                    page.setAnimation(animation2);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            page.setAnimation(animation1);
                        }
                    }
                });


                // The fade runnable steps one page without scroll animation, wraps to the first
                // page at the end, and reposts itself every 7 s.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        int pos = pager.getCurrentItem();

                        System.out.println("Position in handler:" + pos);
                        // Example with 5 pages: from index 4, the next step goes to 0; from index
                        // 2, it goes to 3.
                        if (pos >= pager.getAdapter().getCount() - 1) {
                            System.out.println("in if");
                            pos = 0;
                            pager.setCurrentItem(pos, false);

                        } else {
                            System.out.println("in else");
                            pos = pos + 1;
                            pager.setCurrentItem(pos, false);

                        }
                        handler.postDelayed(runnable, 7000);
                    }
                };
            }
            // The sliding effect is set up after the fade block and replaces the runnable field
            // with its own step runnable.
            if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING")) {

                try {
                    // Replace the pager's private scroller to control the slide speed
                    Field mScroller = null;
                    // ViewPager keeps its scroller in a private field named mScroller. Reflection
                    // swaps in a FixedSpeedScroller with linear timing, so each slide runs at the
                    // speed that class sets.
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    System.out.println("mScroller:" + mScroller);
                    mScroller.setAccessible(true);
                    FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new LinearInterpolator());


                    // Swiping is enabled or disabled according to whether the new scroller reports
                    // itself finished when it is created.
                    if (scroller.isFinished()) {
                        pager.setPagingEnabled(true);
                    } else {
                        pager.setPagingEnabled(false);
                    }
                    // If the field is missing or cannot be set, the catches leave the pager's own
                    // scroller in place, and only the missing-field case is logged.
                    mScroller.set(pager, scroller);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    System.out.println("mScroller:exception");
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
                // The sliding runnable steps with a smooth scroll, wraps to the first page after
                // the last, and reposts itself every 3.5 s.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        int pos = pager.getCurrentItem();
                        if (pos >= pager.getAdapter().getCount() - 1) {
                            System.out.println("in if");
                            pos = 0;
                            pager.setCurrentItem(pos, true);

                        } else {
                            System.out.println("in else");
                            pos = pos + 1;
                            pager.setCurrentItem(pos, true);

                        }
                        handler.postDelayed(runnable, 3500);
                    }
                };
            }


        }

    }

    /**
     * Back ends this activity with the reverse of the forward slide used when screens open.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Returning true with no items added lets the options menu show, but with nothing in it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Cleanup runs after super.onDestroy: the badge receiver is unregistered and the pending
     * gallery step is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeCountReceiver);
        // The null check covers activities where settingHomeImagesAnimations never ran and no
        // handler exists.
        if (handler != null)
            handler.removeCallbacks(runnable);

    }

}
