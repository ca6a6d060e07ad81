/*
 * Base activity for module screens that builds a themed action bar from the app configuration in
 * globalSingleton and colours tabs, titles and backgrounds to match. Each action bar setup first
 * installs a custom toolbar view, then calls setContentView with the caller's layout, then finds
 * header views by id. The styling helpers that run afterwards depend on those lookups, so that
 * order matters. The static GlobalSingleton.currentlyRelationId picks the module config used for
 * titles and backgrounds; each instance saves it in onCreate and restores it in onStart. Static
 * references to food category activities decide which items the food order popup menu offers.
 */
package com.seltetix.create.app.v2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.handlerexploit.prime.utils.ImageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodOrderHistoryFragment;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModuleBaseActivity extends BaseActivity {
    /**
     * Preference store shared by the title fallbacks, which read its "identifier" value when the
     * module config lookup fails.
     */
    public SavedPreferences sp;

    /**
     * Taken from the launching intent's "module_view_id" extra by getChildViewId; empty string
     * when the intent has no extras.
     */
    protected String moduleViewId;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    protected TextView notePadButton;
    protected TextView badgeIconText;

    private TextView titleTextView;
    public TextView backButton;
    protected ImageView actionBarImageView, actionBarColorView;
    protected RelativeLayout actionBarLayout;
    protected GenericProgressDialog progressBar1;
    public TextView homeButton;
    /**
     * Static, so they are shared by every instance and outlive the activity that set them. A
     * non-null foodCategoryActivity keeps the order history menu item and is the target for
     * orderHistoryBtnClickcListener. A non-null foodCategoryActivityHome keeps the home item even
     * when listTasks returns false.
     */
    private static FoodCategoryActivity foodCategoryActivity, foodCategoryActivityHome;
    /**
     * Cart icon in estore home screen
     */
    public static FrameLayout cartBadgeIconLayout;

    /**
     * Relation id this screen was opened under, saved so it can be written back to the global when
     * the screen becomes visible again.
     */
    private String currentlyRelationId = "";
    /**
     * On the basis of Build.VERSION checking status bar color
     * needs to be changed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs the Lollipop window APIs. The translucent flag must be
        // cleared and the system bar background flag added, or setStatusBarColor has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A missing or unparsable header colour throws from Color.parseColor; the exception is
            // swallowed and the default status bar colour stays.
            try {
                window.setStatusBarColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            } catch (Exception e) {}
        }
        sp = SavedPreferences.getInstance();
        imageLoader = ImageLoadingSingleton.getInstance();
        options = ImageLoadingSingleton.getIconDisplayOptions();

        getChildViewId();
        // Snapshot taken after super.onCreate, so it records the global value as it stands when
        // this screen is created.
        currentlyRelationId =  GlobalSingleton.currentlyRelationId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Another screen may have changed the global while this one was in the background.
        // Restoring it here makes setScreenTitle and setBackground read this screen's module
        // config again.
        GlobalSingleton.currentlyRelationId = currentlyRelationId;
    }

    /**
     * Fills moduleViewId from the intent extras; called once from onCreate.
     */
    public void getChildViewId() {
        Bundle b = getIntent().getExtras();
        if (null != b) {
            moduleViewId = b.getString("module_view_id");
        } else
            moduleViewId = "";
    }

    /**
     * Adds the fragment right away only when isActivityShowed reports the activity visible. A null
     * fragment or a container id of 0 or less is silently ignored.
     */
    public void addFragment(int content_container_view_id, Fragment newFragment) {

        if (isActivityShowed()) {
            if (newFragment != null && content_container_view_id > 0){
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // replace swaps out whatever is in the container, and the back stack entry is
                // named after the fragment's class.
                ft.replace(content_container_view_id, newFragment);
                ft.addToBackStack(newFragment.getClass().getName());
                ft.commit();
                // Clears any pending listener left from an earlier deferred add, now that a
                // fragment was committed directly.
                setAppResumeCallbackListener(null);
            }
        } else {
            // While the activity is not shown, the fragment and container are passed to
            // setFragment together with a listener that calls addFragment again. The listener's
            // second argument is used as the container id.
            AppResumeCallbackListener appResumeCallbackListener = new AppResumeCallbackListener() {
                @Override
                public void addNewFragment(Fragment fragment, int navigatedFrom) {
                    addFragment(navigatedFrom, fragment);
                }
            };
            setAppResumeCallbackListener(appResumeCallbackListener);
            setFragment(newFragment, content_container_view_id);
        }
    }



    /**
     * Generic Action bar creation
     *
     * @param isProgressShow
     * @param layout_id
     */
    protected void setActionBar(boolean isProgressShow, int layout_id, String title) {
        // Default variant: its branch wires the home button to navigateToHome.
        setBaseActionBar(isProgressShow, layout_id, title, R.layout.action_bar_layout);
    }

    /**
     * e-Store Action bar creation
     *
     * @param isProgressShow
     * @param layout_id
     */
    protected void setActionBarEstore(boolean isProgressShow, int layout_id, String title) {
        // E-store variant: its branch shows the cart badge and opens ShoppingCartActivity on tap.
        setBaseActionBar(isProgressShow, layout_id, title, R.layout.estore_action_bar_layout);
    }

    /**
     * Notepad Action bar creation
     *
     * @param isProgressShow
     * @param layout_id
     */
    protected void setActionBarNotepad(boolean isProgressShow, int layout_id, String title) {
        // Notepad variant: its branch shows the Btn3 notepad button and leaves click handling to
        // the caller.
        setBaseActionBar(isProgressShow, layout_id, title, R.layout.notepad_action_bar_layout);
    }

    /** Used to set action bar
     * @param isProgressShow
     * @param layout_id
     * @param title
     * @param toolbarLayoutId
     */
    private void setBaseActionBar(boolean isProgressShow, int layout_id, String title, final int toolbarLayoutId) {
        // Title and home icon are hidden so the inflated custom view fills the whole toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //To view action bar background image in full screen.
        View customView;
        // The three branches differ only in the layout resource; toolbarLayoutId also picks the
        // branch used below for button setup.
        if (toolbarLayoutId == R.layout.estore_action_bar_layout) {
            customView = getLayoutInflater().inflate(R.layout.estore_action_bar_layout, null);
        } else if (toolbarLayoutId == R.layout.notepad_action_bar_layout) {
            customView = getLayoutInflater().inflate(R.layout.notepad_action_bar_layout, null);
        } else {
            customView = getLayoutInflater().inflate(R.layout.action_bar_layout, null);
        }
        getSupportActionBar().setCustomView(customView);
        // The custom view's parent is the Toolbar only after setCustomView. Zeroing its content
        // insets removes the default start gap so the header image spans the full width.
        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0,0);
        Log.d("ActionBarHeight", "" + parent.getHeight());

        // setContentView must come before the findViewById calls below, which resolve both header
        // and content views.
        setContentView(layout_id);

        // To use the view from any where
        titleTextView = (TextView) findViewById(R.id.mytext);
        backButton = (TextView) findViewById(R.id.back_button);
        actionBarImageView = (ImageView) findViewById(R.id.ActionBarImage);
        actionBarColorView = (ImageView) findViewById(R.id.ActionBarColor);

        // Due to different xml for action bar inorder to handle it set the visibility
        // of button as per the xml.
        if (toolbarLayoutId == R.layout.estore_action_bar_layout) {
            badgeIconText = (TextView)findViewById(R.id.badge_icon_text);
            cartBadgeIconLayout = (FrameLayout)findViewById(R.id.add_to_cart_layout);
            backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

            homeButton = (TextView) findViewById(R.id.home);
            homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

            //Setting Cart count
            if (CreateAppApplication.selected_cart_list.size() <= 0) {
                badgeIconText.setVisibility(View.GONE);
            } else {
                badgeIconText.setVisibility(View.VISIBLE);
                badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
            }

            cartBadgeIconLayout.setVisibility(View.VISIBLE);
            cartBadgeIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

        } else if (toolbarLayoutId == R.layout.notepad_action_bar_layout) {
            notePadButton = (TextView) findViewById(R.id.Btn3);
            notePadButton.setVisibility(View.VISIBLE);
            notePadButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        } else {
            homeButton = (TextView) findViewById(R.id.home);
            homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToHome();
                }
            });
            homeButton.setVisibility(View.VISIBLE);
        }

        try {
            // Both buttons take the navigation bar colour. If it fails to parse, the exception is
            // swallowed and the buttons keep their layout colours.
            homeButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            backButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {}
        final TextView back_button = backButton;

        // Order below: dialog, window background, title font and colour, title text, then header
        // image and colour overlay. Each step reads views found above.
        setProgressDialog(isProgressShow);
        setBackground();
        setTitleParams();
        setScreenTitle(title);
        setTitleBackground();

        back_button.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before leaving so it does not linger over the previous
                // screen.
                Utility.hideSoftKeypad(ModuleBaseActivity.this);
                onBackPressed();
            }
        });
    }

    /**
     * Action bar setup
     *
     * @param isProgressShow
     * @param layout_id
     */
    public void setFoodOrderModuleActionBar(boolean isProgressShow, int layout_id, String title) {
        //To view action bar background image in full screen.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Setting DISPLAY_SHOW_CUSTOM alone replaces all display flags, so only the custom view is
        // shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = getLayoutInflater().inflate(R.layout.food_order_action_bar_layout, null);
        getSupportActionBar().setCustomView(customView);
        Toolbar parent =(Toolbar) customView.getParent();

        //Getting the back button from custom view
        if(isProgressShow){
            TextView backButton = (TextView)customView.findViewById(R.id.back_button);
            backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
        }

        parent.setContentInsetsAbsolute(0,0);

        // Everything looked up after this line is searched in the window that now holds both the
        // food order header and the given layout.
        setContentView(layout_id);
        final TextView title_text_view = (TextView) findViewById(R.id.mytext);
        final TextView button3 = (TextView) findViewById(R.id.Btn3);
        button3.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        button3.setVisibility(View.VISIBLE);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the popup is not covered by it.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(button3.getWindowToken(), 0);
                final PopupMenu popup = new PopupMenu(getApplicationContext(), button3); //Creating the instance of PopupMenu
                MenuInflater inflater = popup.getMenuInflater(); //Inflating the Popup using xml file
                final Menu menuList = popup.getMenu();
                inflater.inflate(R.menu.food_order_menu, menuList);

                try {
                    // The home item stays when listTasks reports enough activities in the task, or
                    // when a food category home activity is registered. A NameNotFoundException is
                    // only logged and leaves the item in place.
                    boolean homeVisibility = listTasks();
                    if (!homeVisibility && foodCategoryActivityHome == null) {
                        menuList.removeItem(R.id.home);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Order history is offered only while a food category activity is registered
                // through setFoodOrderHistoryVisibility.
                if (foodCategoryActivity == null) {
                    menuList.removeItem(R.id.order_history);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(final MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.home: {
                                navigateToHome();
                                return true;
                            }
                            case R.id.order_history: {
                                if (foodCategoryActivity != null) {
                                    orderHistoryBtnClickcListener();
                                }
                                return true;
                            }
                            case R.id.my_account: {
                                Intent i = new Intent(ModuleBaseActivity.this, SettingsActivity.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                return true;
                            }
                        }
                        // Any unlisted item is reported as not handled.
                        return false;
                    }
                });
                popup.show();//showing popup menu
            }
        });

        // Supplied titles are rendered as HTML here, unlike setScreenTitle, which sets plain text.
        if (!TextUtils.isEmpty(title)) {
            title_text_view.setText(Html.fromHtml(title));
        } else {
            // Falls back to the title of the module config keyed by the current relation id. Both
            // attempts use the same key; if both throw, the raw "identifier" preference is shown.
            try {
                title_text_view.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
            } catch (Exception sub2) {
                sub2.printStackTrace();
                try {
                    title_text_view.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
                } catch (Exception ex) {
                    title_text_view.setText(sp.getStringValue("identifier"));
                }
            }
        }
        title_text_view.setTypeface(TypefaceUtil.getTypeFace());
        progressBar1 = new GenericProgressDialog(this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        // The dialog is only built here, not shown; isProgressShow only toggles its progress
        // indicator.
        if (isProgressShow)
            progressBar1.setProgressVisibility(View.VISIBLE);
        else
            progressBar1.setProgressVisibility(View.GONE);
        try {
            String tabText = globalSingleton.getAppConfigModel().getGlobalHeaderTextColor();
            // A four-character colour is taken as shorthand and each hex digit is doubled, for
            // example "#f80" becomes "#ff8800". Other lengths go to Color.parseColor unchanged,
            // and any failure falls back to black.
            if (tabText.length() == 4) {
                tabText = String.valueOf(tabText.charAt(0)) + tabText.charAt(1) + tabText.charAt(1)
                        + tabText.charAt(2) + tabText.charAt(2) + tabText.charAt(3) + tabText.charAt(3);
            }
            title_text_view.setTextColor(Color.parseColor(tabText));
        } catch (Exception e) {
            title_text_view.setTextColor(Color.BLACK);
            e.printStackTrace();
        }
        final ImageView ActionBarImage = (ImageView) findViewById(R.id.ActionBarImage);
        RelativeLayout.LayoutParams TopBarImage_param = (RelativeLayout.LayoutParams) ActionBarImage.getLayoutParams();
        // Header image height is a tenth of deviceHeight, for example 1920 px gives 192 px.
        TopBarImage_param.height = (int) (deviceHeight * 0.1f);
        ActionBarImage.setLayoutParams(TopBarImage_param);
        ImageManager imageManager = ImageManager.getInstance(this);
        // ImageManager fetches the header background asynchronously; the callback stretches the
        // bitmap with FIT_XY to fill the resized view.
        imageManager.get(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundImage(), new ImageManager.OnImageReceivedListener() {
            @Override
            public void onImageReceived(String source, Bitmap bitmap) {
                ActionBarImage.setImageBitmap(bitmap);
                ActionBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
        try {
            ImageView ActionBarColor = (ImageView) findViewById(R.id.ActionBarColor);
            RelativeLayout.LayoutParams ActionBarColor_param = (RelativeLayout.LayoutParams) ActionBarColor.getLayoutParams();
            ActionBarColor_param.height = (int) (deviceHeight * 0.1f);
            ActionBarColor.setLayoutParams(ActionBarColor_param);
            // The colour overlay sits at the same height as the image. Its alpha is parsed from
            // the configured opacity string, for example "0.5" gives half transparency over the
            // header image.
            ActionBarColor.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            ActionBarColor.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getGlobalHeaderColorOpacity()));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        setBackground();

        // Looked up again after setContentView, so a back button found here is wired whatever
        // isProgressShow was.
        final TextView back_button = (TextView) findViewById(R.id.back_button);
        back_button.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(back_button.getWindowToken(), 0);
                onBackPressed();
            }
        });

        try {
            back_button.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            button3.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {}
    }

    /**
     * Opens the order history screen in the food category activity
     */
    public void orderHistoryBtnClickcListener() {
        // Pushes the order history fragment into the registered food category activity's
        // fragment_container rather than into this activity.
        FoodOrderHistoryFragment fragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment.newInstance();
        foodCategoryActivity.addFragment(R.id.fragment_container, fragment);
    }

    /**
     * This is used to determine that home should have to visible or not
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    private boolean listTasks() throws PackageManager.NameNotFoundException {
      // Looks only at the top running task and counts its activities.
      ActivityManager m = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> runningTaskInfoList = m.  getRunningTasks(1);
      Iterator<ActivityManager.RunningTaskInfo> itr = runningTaskInfoList.iterator();
      ActivityManager.RunningTaskInfo runningTaskInfo = itr.next();
      int numOfActivities = runningTaskInfo.numActivities;
      // The threshold depends on whether the app_id string resource is empty. With a non-empty
      // value, two or more activities return true; otherwise three or more are needed.
      if (!TextUtils.isEmpty(getString(R.string.app_id))) {
          return numOfActivities > 1;
      } else {
          return numOfActivities > 2;
      }
    }

    /**
     * This method is used to set the tab layout based
     *
     * @param allButton
     */
    public void setButtonColor(Button allButton) {
        allButton.setTypeface(TypefaceUtil.getTypeFace());
        globalSingleton.getAppConfigModel().getTabColorOpacity();
        try {
            String tabText = globalSingleton.getAppConfigModel().getTabTextColorCode();
            // Same shorthand expansion as the header colour: "#abc" becomes "#aabbcc" before
            // parsing, and black is used when parsing fails.
            if (tabText.length() == 4) {
                tabText = String.valueOf(tabText.charAt(0)) + tabText.charAt(1) + tabText.charAt(1)
                        + tabText.charAt(2) + tabText.charAt(2) + tabText.charAt(3) + tabText.charAt(3);
            }
            System.out.println("tab text text:" + tabText);
            allButton.setTextColor(Color.parseColor(tabText));
        } catch (Exception e) {
            allButton.setTextColor(Color.BLACK);
            e.printStackTrace();
        }
        try {
            // Layout params are first cast to RelativeLayout's type. A ClassCastException, or a
            // colour parse error, leads to a retry with LinearLayout params.
            RelativeLayout.LayoutParams allButtonLayoutParams = (RelativeLayout.LayoutParams) allButton.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.06f);
            allButton.setLayoutParams(allButtonLayoutParams);
            allButton.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        } catch (Exception e) {
            LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams) allButton.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.06f);
            allButton.setLayoutParams(allButtonLayoutParams);
            allButton.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        }
    }

    /**
     * Sets screen title
     *
     * @param title
     */
    protected void setScreenTitle(String title) {
        if (null != titleTextView) {
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            } else {
                try {
                    titleTextView.setText(globalSingleton.getAppModuleConfigList()
                            .get(GlobalSingleton.currentlyRelationId).getTitle());
                } catch (Exception sub2) {
                    sub2.printStackTrace();
                    try {
                        titleTextView.setText(globalSingleton.getAppModuleConfigList()
                                .get(sp.getStringValue("identifier").trim()).getTitle());
                    } catch (Exception sub3) {
                        // With an empty identifier the title view keeps the text it already had.
                        if (!TextUtils.isEmpty(sp.getStringValue("identifier"))) {
                            titleTextView.setText(sp.getStringValue("identifier").trim().toUpperCase());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a non-cancellable loading dialog into progressBar1 without showing it; isProgressShow
     * only sets its progress indicator visibility.
     */
    private void setProgressDialog(boolean isProgressShow) {
        progressBar1 = new GenericProgressDialog(this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        if (isProgressShow) {
            progressBar1.setProgressVisibility(View.VISIBLE);
        } else {
            progressBar1.setProgressVisibility(View.GONE);
        }
    }

    /**
     * Set Title text views params based on dynamic header Api
     */
    private void setTitleParams() {
        titleTextView.setTypeface(TypefaceUtil.getTypeFace());
        try {
            String tabText = globalSingleton.getAppConfigModel().getGlobalHeaderTextColor();
            if (tabText.length() == 4) {
                tabText = String.valueOf(tabText.charAt(0)) + tabText.charAt(1) + tabText.charAt(1)
                        + tabText.charAt(2) + tabText.charAt(2) + tabText.charAt(3) + tabText.charAt(3);
            }
            titleTextView.setTextColor(Color.parseColor(tabText));
        } catch (Exception e) {
            titleTextView.setTextColor(Color.BLACK);
            e.printStackTrace();
        }
    }

    private void setTitleBackground() {
        // Header image and colour overlay are both sized to a tenth of deviceHeight. The image is
        // loaded through the shared Universal Image Loader instance with the icon display options.
        RelativeLayout.LayoutParams actionBarImageViewLayoutParams = (RelativeLayout.LayoutParams) actionBarImageView.getLayoutParams();
        actionBarImageViewLayoutParams.height = (int) (deviceHeight * 0.1f);
        actionBarImageView.setLayoutParams(actionBarImageViewLayoutParams);
        imageLoader.displayImage(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundImage(), actionBarImageView, options, ImageLoadingSingleton.moduleIconLoadingListener);

        try {
            RelativeLayout.LayoutParams actionBarColorViewParam = (RelativeLayout.LayoutParams) actionBarColorView.getLayoutParams();
            actionBarColorViewParam.height = (int) (deviceHeight * 0.1f);
            actionBarColorView.setLayoutParams(actionBarColorViewParam);
            actionBarColorView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            // The overlay alpha comes from the header opacity string. Any parse or cast failure is
            // swallowed and leaves the overlay as laid out.
            actionBarColorView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getGlobalHeaderColorOpacity()));
        } catch (Exception e) {}
    }

    /**
     * Sets the background with solid color or image dynamically
     */
    private void setBackground() {
        String backgroundImage = "";
        try {
            backgroundImage = globalSingleton.getAppModuleConfigList()
                    .get(GlobalSingleton.currentlyRelationId).getBackgroundAndroidImage();
        } catch (Exception sub1) {}

        if (TextUtils.isEmpty(backgroundImage)) {
            backgroundImage =  globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage();
        }

        imageLoader.loadImage(backgroundImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {}

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {}

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Runs on load completion, so the background appears after the layout is already
                // visible; failed or cancelled loads leave the existing background.
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                if (bd != null) {
                    getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundDrawable(bd);
                } else {
                    getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {}
        });
    }

    /**
     * Background of tabs are applied here
     *
     * @param textView
     */
    public void setTextViewColor(TextView textView) {
        String mButtonOpacity = globalSingleton.getAppConfigModel().getTabColorOpacity();
        try {
            String tabText = globalSingleton.getAppConfigModel().getTabTextColorCode();
            if (tabText.length() == 4) {
                tabText = String.valueOf(tabText.charAt(0)) + tabText.charAt(1) + tabText.charAt(1)
                        + tabText.charAt(2) + tabText.charAt(2) + tabText.charAt(3) + tabText.charAt(3);
            }
            textView.setTextColor(Color.parseColor(tabText));
        } catch (Exception e) {
            textView.setTextColor(Color.BLACK);
        }
        try {
            RelativeLayout.LayoutParams allButtonLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.1f);
            textView.setLayoutParams(allButtonLayoutParams);
            textView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            // An opacity of exactly "0" does not make the view invisible. Instead, the
            // background's alpha is set to the default_alpha_value integer resource; any other
            // value is parsed and applied as the whole view's alpha.
            if (mButtonOpacity.equals("0")) {
                textView.getBackground().setAlpha(getResources().getInteger(R.integer.default_alpha_value));
            } else {
                textView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()));
            }
        } catch (Exception e) {
            // Reached when the params are not RelativeLayout params, or when a colour or opacity
            // parse fails; the same steps are repeated with LinearLayout params.
            LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            allButtonLayoutParams.height = (int) (deviceHeight * 0.1f);
            textView.setLayoutParams(allButtonLayoutParams);
            textView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            if (mButtonOpacity.equals("0")) {
                textView.getBackground().setAlpha(getResources().getInteger(R.integer.default_alpha_value));
            } else {
                textView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()));
            }
        }
    }

    /**
     * colors are set in tab layout based on Settings API
     *
     * @param view
     */
    public void setViewColor(View view) {
        globalSingleton.getAppConfigModel().getTabColorOpacity();

        if (view instanceof ViewGroup) {
            ViewGroup button = (ViewGroup) view;
            try {
                // This method tries LinearLayout params first and RelativeLayout second, the
                // reverse of the other tab helpers.
                LinearLayout.LayoutParams allButtonLayoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                allButtonLayoutParams.height = (int) (deviceHeight * 0.1f);
                button.setLayoutParams(allButtonLayoutParams);
                button.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getTabColorCode()));
            } catch (Exception e) {
                RelativeLayout.LayoutParams allButtonLayoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                allButtonLayoutParams.height = (int) (deviceHeight * 0.1f);
                button.setLayoutParams(allButtonLayoutParams);
                button.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                        .getTabColorCode()));
            }

            // The list can contain view groups as well as text views; the instanceof check keeps
            // only TextViews for colouring.
            ArrayList<View> allViewsWithallButton = getAllChildren(view);
            for (View child : allViewsWithallButton) {
                if (child instanceof TextView) {
                    TextView text = (TextView) child;
                    try {
                        String tabText = globalSingleton.getAppConfigModel().getTabTextColorCode();
                        if (tabText.length() == 4) {
                            tabText = String.valueOf(tabText.charAt(0)) + tabText.charAt(1) + tabText.charAt(1)
                                    + tabText.charAt(2) + tabText.charAt(2) + tabText.charAt(3) + tabText.charAt(3);
                        }
                        System.out.println("tab text text:" + tabText);
                        text.setTextColor(Color.parseColor(tabText));
                    } catch (Exception e) {
                        text.setTextColor(Color.BLACK);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * return all view from the view
     *
     * @param v
     * @return
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Registering a non-null activity enables the order history menu item and makes it the target
     * of orderHistoryBtnClickcListener; passing null disables both.
     */
    public static void setFoodOrderHistoryVisibility(FoodCategoryActivity foodCategoryActivity) {
        ModuleBaseActivity.foodCategoryActivity = foodCategoryActivity;
    }

    /**
     * A non-null value keeps the home menu item visible regardless of the listTasks count.
     */
    public static void setFoodOrderHomeVisibility(FoodCategoryActivity foodCategoryActivity) {
        ModuleBaseActivity.foodCategoryActivityHome = foodCategoryActivity;
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity with a reverse slide. Fragments pushed by addFragment are not
        // popped first, because this override does not call the superclass.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
