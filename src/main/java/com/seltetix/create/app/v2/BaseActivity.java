/*
 * Base screen class that captures the display size, routes taps on app module views to their
 * screens, opens the configured home layout, and reacts to two local broadcasts. A tap goes from
 * moduleItemClick through myListener, which checks access and then starts an activity through one
 * of the navigateToNextScreen helpers. Those helpers all play the same slide-in transition. The
 * beacon receiver is registered in onStart and unregistered in onStop, so only a started screen
 * opens the beacon popup; the finish-all receiver stays registered from onCreate until onDestroy.
 * A fragment and listener handed over through setFragment and setAppResumeCallbackListener are
 * delivered once, on the next onStart.
 */
package com.seltetix.create.app.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.accuware.FloorPlanListActivity;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity;
import com.seltetix.create.app.v2.audio.AltAudioRecorder;
import com.seltetix.create.app.v2.calculator.CalculatorActivity;
import com.seltetix.create.app.v2.cameratab.CameraActivity;
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.checkin.CheckInDetailActivity;
import com.seltetix.create.app.v2.checkin.CheckInListActivity;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.contactus.ContactCategoryListActivity;
import com.seltetix.create.app.v2.dpex.activity.TrackingActivity;
import com.seltetix.create.app.v2.essential_numbers.EssentialNumberActivity;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.fanwall.FanWallActivity;
import com.seltetix.create.app.v2.feedback.FeedbackActivity;
import com.seltetix.create.app.v2.formwizard.FormsListActivity;
import com.seltetix.create.app.v2.gallery.GalleryCategoryListActivity;
import com.seltetix.create.app.v2.googleplus.GooglePlusActivity;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.home.HomeActivityType2Activity;
import com.seltetix.create.app.v2.home.HomeActivityType3Activity;
import com.seltetix.create.app.v2.home.HomeActivityType4Activity;
import com.seltetix.create.app.v2.home.HomeActivityType5Activity;
import com.seltetix.create.app.v2.home.HomeActivityType6Activity;
import com.seltetix.create.app.v2.home.HomeActivityType7Activity;
import com.seltetix.create.app.v2.home.HomeType8Activity;
import com.seltetix.create.app.v2.instagram.InstagramActivity;
import com.seltetix.create.app.v2.kontakt.BeaconDetailActivity;
import com.seltetix.create.app.v2.kontakt.BeaconHistoryListActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardListActivity;
import com.seltetix.create.app.v2.menu.MenuCategoryListActivity;
import com.seltetix.create.app.v2.message.MessageActivity;
import com.seltetix.create.app.v2.more.MoreActivity;
import com.seltetix.create.app.v2.newsletter.NewsLetterActivity;
import com.seltetix.create.app.v2.note.NoteListActivity;
import com.seltetix.create.app.v2.pdf.PDFListActivity;
import com.seltetix.create.app.v2.qr.QRListActivity;
import com.seltetix.create.app.v2.qr.QrLoyaltyRewardActivity;
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.reservation.ReservationActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.scoreboard.ScoreBoardActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.social_web_link.SocialWebLinkActivity;
import com.seltetix.create.app.v2.splitbill.SplittBillActivity;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.website_link.WebSiteActivity;
import com.seltetix.create.app.v2.website_link.WebSiteLinkListActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.youku.YouKuCategoryListActivity;
import com.seltetix.create.app.v2.youtube.YouTubeCategoryListActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

/*
 * Desc: This is the base class which all the other activity will extend.
 */
public class BaseActivity extends AppCompatActivity {
	/**
	 * Set in onCreate, so it is null before super.onCreate of this class has run; myListener,
	 * navigateToHome and removeSettingModule all read through it.
	 */
	protected GlobalSingleton globalSingleton;
	public static final int COUPON_REQ_CODE = 1010;
	private AppResumeCallbackListener appResumeCallbackListener;
	/**
	 * Starts true, is set true in onStart and false in onStop; isActivityShowed exposes it.
	 */
	private boolean isShowed = true;
	/**
	 * Pending fragment and its container id, stored by setFragment and handed to the resume
	 * listener in onStart, then cleared.
	 */
	private Fragment fragment;
	private int container;
	public static final String HOME_TAG = "IS_FROM_HOME_TAG";
	/**
	 * Pixel size of the default display, read once in onCreate and exposed through the getters at
	 * the end of the class.
	 */
	public int deviceWidth;
	public int deviceHeight;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;
		globalSingleton = GlobalSingleton.getInstance();
		IntentFilter filter = new IntentFilter("FINISH_ALL_ACTIVITY");
		// Paired with the unregister in onDestroy, so every instance that is still alive finishes
		// when the broadcast is sent within this process.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishAllActivityReceiver, filter);
	}

	/**
	 * Method used to redirect to next screen identifier wise.
	 *
	 * @param view
	 */
	public void moduleItemClick(View view) {
		// The clicked view's tag must be an AppModuleModel or null; views without a tag do
		// nothing, and any other tag type fails the cast.
		AppModuleModel obj = (AppModuleModel) view.getTag();
		if (obj != null) {
			myListener(obj);
		}
	}

	/**
	 * Opens the screen of the clicked module. Overridable so that subclasses can change the behaviour.
	 *
	 * @param appModuleWrapper
	 */
	public void myListener(AppModuleModel appModuleWrapper) {
		String identifier = appModuleWrapper.getIdentifier();
		String appAccess = appModuleWrapper.getAppAccess();

		GlobalSingleton.currentlyClicked = identifier;
		// The relation id is only overwritten when the module has one, so otherwise the value from
		// an earlier click stays and is used in the config-list lookup below.
		if (appModuleWrapper.getRelationId() != null && !TextUtils.isEmpty(appModuleWrapper.getRelationId())) {
			GlobalSingleton.currentlyRelationId = appModuleWrapper.getRelationId();
		}

		Bundle bundle = null;
		// A bundle is built only for a real child view id; for example "12" gives module_view_id
		// "12", while "" or "0" leave bundle null, which makes the split cases below open a list
		// screen instead of a detail screen.
		if (!(TextUtils.isEmpty(appModuleWrapper.getChildViewId()) || appModuleWrapper.getChildViewId().equals("0"))) {
			bundle = new Bundle();
			bundle.putString("module_view_id", appModuleWrapper.getChildViewId());
		}

		/**
		 * If Home module is clicked navigate method from BaseActivity called.
		 */
		if (identifier.equalsIgnoreCase("home")) {
			// Home skips the config-list and access checks here because navigateToHome makes its
			// own private-home check.
			navigateToHome();
		}
		/**
		 * If module is valid and present in app module configuration list.
		 */
		else if (globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId) != null || identifier.equalsIgnoreCase("more") || identifier.equalsIgnoreCase("setting")) {
			/**
			 * Module is private and user is not logged in.
			 */
			if (appAccess.equalsIgnoreCase("Private") && TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
				// Private module and no stored user id: with a child view id, the id goes to
				// LoginActivity as extras; otherwise login opens with HOME_TAG set to false.
				if (bundle != null) {
					navigateToNextScreenWithData(LoginActivity.class, bundle);
				} else {
					loginIntent(false);
				}
			}
			/**
			 * User is logged in or module is public.
			 */
			else {
				// Analytics are recorded before the switch, so an identifier that passed the gate
				// but has no case below is still counted even though default opens nothing.
				Utility.updateAnalytics(identifier);

				// Matching here is case-sensitive, unlike the equalsIgnoreCase checks above, so
				// identifiers must match these labels exactly to open a screen.
				switch (identifier) {
				case "link_website":
					// With a child view id a single site opens with the bundle; without one the
					// list of links opens.
					if(bundle!=null)
					{
					navigateToNextScreenWithData(WebSiteActivity.class,bundle);
					}
					else{
						navigateToNextScreen(WebSiteLinkListActivity.class);
					}
					break;
				case "sss":


					// If the package is installed, its launch intent is started; if not, the store
					// URL opens through ACTION_VIEW for whichever app handles it.
					boolean installed = Utility.appInstalledOrNot("com.shopscanshare");
					if (installed) {
						Intent LaunchIntent = getPackageManager()
								.getLaunchIntentForPackage("com.shopscanshare");
						startActivity(LaunchIntent);
					} else {
						String url="https://play.google.com/store?hl=en";
						Intent i1 = new Intent(Intent.ACTION_VIEW);
						Uri u = Uri.parse(url);
						i1.setData(u);
						startActivity(i1);
					}

					break;
				case "more":
					navigateToNextScreen(MoreActivity.class);
					break;
				case "fanwall":
					navigateToNextScreen(FanWallActivity.class);
					break;
				case "newsletter":
					navigateToNextScreen(NewsLetterActivity.class);
					break;
				case "location":
					navigateToNextScreen(AroundUsCategoryListActivity.class);
					break;
				case "score":
					navigateToNextScreen(ScoreBoardActivity.class);
					break;
				case "youtube":
					navigateToNextScreen(YouTubeCategoryListActivity.class);
					break;
				case "youku":
					navigateToNextScreen(YouKuCategoryListActivity.class);
					break;
				case "instagram":
					navigateToNextScreen(InstagramActivity.class);
					break;
				case "feedback":
					navigateToNextScreen(FeedbackActivity.class);
					break;
				case "messages":
					navigateToNextScreen(MessageActivity.class);
					break;
				case "gallery":
					navigateToNextScreen(GalleryCategoryListActivity.class);
					break;
				case "tellfriend":
				case "tellafriend":
					navigateToNextScreen(TellaFriendActivity.class);
					break;
				case "camera":
					navigateToNextScreen(CameraActivity.class);
					break;
				case "voiceRecord":
					navigateToNextScreen(AltAudioRecorder.class);
					break;
				case "notepad":
					navigateToNextScreen(NoteListActivity.class);
					break;
				case "pdfDownload":
					// bundle may be null here; navigateToNextScreenWithData then starts the screen
					// without extras.
					navigateToNextScreenWithData(PDFListActivity.class,bundle);
					break;
				case "loanCalc":
					navigateToNextScreen(CalculatorActivity.class);
					break;
				case "menu":
					navigateToNextScreen(MenuCategoryListActivity.class);
					break;
				case "events":
					navigateToNextScreenWithData(EventsListActivity.class, bundle);
					break;
				case "contactus":
					navigateToNextScreen(ContactCategoryListActivity.class);
					break;
				case "aboutus":
					navigateToNextScreenWithData(AboutUsListActivity.class, bundle);
					break;
				case "estore":
					// Resets the shared static product detail before entering the store screens.
					EstoreUtils.productDetail = null;
					navigateToNextScreen(EstoreCategoryListActivity.class);
					break;
				case "checkin":
					if(bundle!=null){
						navigateToNextScreenWithData(CheckInDetailActivity.class, bundle);
					} else {
						navigateToNextScreen(CheckInListActivity.class);
					}
					break;
				case "appointment":
					navigateToNextScreen(AppointmentActivity.class);
					break;
				case "rewards":
					if(bundle!=null){
						navigateToNextScreenWithData(LoyaltyRewardActivity.class, bundle);
					} else {
						navigateToNextScreen(LoyaltyRewardListActivity.class);
					}
					break;
				case "splitBill":
					navigateToNextScreen(SplittBillActivity.class);
					break;
				case "reservation":
					navigateToNextScreen(ReservationActivity.class);
					break;
				case "qrcodeview":
					if(bundle!=null){
						navigateToNextScreenWithData(QrLoyaltyRewardActivity.class, bundle);
					} else {
						navigateToNextScreen(QRListActivity.class);
					}
					break;
				case "realEstate":
					navigateToNextScreen(PropertyCategoryListing.class);
					break;
				case "cars":
					navigateToNextScreen(CarCategoryListActivity.class);
					break;
				case "googlePlus":
					navigateToNextScreen(GooglePlusActivity.class);
					break;
				case "essentialNumbers":
					navigateToNextScreenWithData(EssentialNumberActivity.class, bundle);
					break;
				case "formwizard":
					navigateToNextScreen(FormsListActivity.class);
					break;
				case "twitter":
				case "linkedIn":
				case "facebook":
				case "QQ":
				case "wechat":
				case "sina-weibo":
					navigateToNextScreen(SocialWebLinkActivity.class);
					break;
				case "setting":
					navigateToNextScreen(SettingsActivity.class);
					break;
				case "beacons":
					navigateToNextScreen(BeaconHistoryListActivity.class);
					break;
				case "accuware":
					navigateToNextScreen(FloorPlanListActivity.class);
					break;

				case "foodOrder":
					navigateToNextScreen(FoodCategoryActivity.class);
					break;

				case "dpexTracking":
					// The dpex tracking case and the volumetric converter case open the same
					// TrackingActivity; the boolean extra key is what selects its mode.
					Bundle dpexTrackingbundle = new Bundle();
					dpexTrackingbundle.putBoolean("tracking", true);
					navigateToNextScreenWithData(TrackingActivity.class, dpexTrackingbundle);
					break;

				case "volumetricConverter":
					Bundle dpexVolumetricbundle = new Bundle();
					dpexVolumetricbundle.putBoolean("volumetric", true);
					navigateToNextScreenWithData(TrackingActivity.class, dpexVolumetricbundle);
					break;

				case "privacyPolicy": {
					Bundle bundle1 = new Bundle();
					String url = "http://www.appbuilder.example/apiv2/".replace("apiv2/", "users/appPrivacyPolicy?lang=" + Common.getCurrentLocale());
					bundle1.putString("Url", url);
					navigateToNextScreenWithData(WebSiteActivity.class, bundle1);
				}
				break;
				default:
					break;
				}
			}

		}
	}

	/**
	 * Method used to redirect to LoginActivity.
	 */
	public void loginIntent() {
		navigateToNextScreen(LoginActivity.class);
	}

	/**
	 * Method used to redirect to LoginActivity.
	 *
	 * @param isFromHome is passed true when New Activity started from HomeActivity.
	 *                   false when started from any other.
	 */
	public void loginIntent(boolean isFromHome) {
		// Same as the no-argument loginIntent, but also puts the HOME_TAG extra so LoginActivity
		// can tell whether it was opened from home.
		navigateToNextScreen(LoginActivity.class, isFromHome);
	}

	/**
	 * General Activity navigation overloaded method with isFromHome flag passed. isFromHome is passed
	 * true when New Activity started from HomeActivity. false when started from any other.
	 *
	 * @param activity
	 * @param isFromHome
	 */
	public void navigateToNextScreen(Class activity, boolean isFromHome) {
		Intent intent = new Intent(this, activity);
		intent.putExtra(HOME_TAG, isFromHome);
		startActivity(intent);
		// overridePendingTransition must follow startActivity directly to apply to this
		// transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * General Activity navigation with no data passed.
	 *
	 * @param activity
	 */
	public void navigateToNextScreen(Class activity) {
		Intent intent = new Intent(this, activity);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * General Activity navigation overloaded method with bundle of information passed.
	 *
	 * @param activity
	 * @param bundle
	 */
	public void navigateToNextScreenWithData(Class activity, Bundle bundle) {
		Intent intent = new Intent(this, activity);
		// A null bundle is skipped, so callers may pass the possibly null child view bundle
		// straight through.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Method used to navigate to home using the saved layout_id preference.
	 */
	protected void navigateToHome() {
		Utility.hideSoftKeypad(this);
		Intent intent = null;
		SavedPreferences sp = SavedPreferences.getInstance();
		/**
		 * If Home is private and user is not logged in, open login; otherwise open the home layout.
		 */
		if (globalSingleton.isHomePrivate() && TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
			// Private home and no user id: login opens with HOME_TAG true, and this screen
			// finishes only when the app_id string resource is non-empty.
			loginIntent(true);
			if (!TextUtils.isEmpty(getString(R.string.app_id))) {
				finish();
			}
		} else {
			// The saved layout_id picks the home class: 1 to 7 map to the matching
			// HomeActivityType classes, 8 to HomeType8Activity, and 9 reuses the type 1 home.
			switch (sp.getIntValue("layout_id")) {
			case 1:
				intent = new Intent(this, HomeActivityType1Activity.class);
				break;
			case 2:
				intent = new Intent(this, HomeActivityType2Activity.class);
				break;
			case 3:
				intent = new Intent(this, HomeActivityType3Activity.class);
				break;
			case 4:
				intent = new Intent(this, HomeActivityType4Activity.class);
				break;
			case 5:
				intent = new Intent(this, HomeActivityType5Activity.class);
				break;
			case 6:
				intent = new Intent(this, HomeActivityType6Activity.class);
				break;
			case 7:
				intent = new Intent(this, HomeActivityType7Activity.class);
				break;
			case 8:
				intent = new Intent(this, HomeType8Activity.class);
				break;
			case 9:
				intent = new Intent(this, HomeActivityType1Activity.class);
				break;
			default:
				break;
			}
			// CLEAR_TOP with SINGLE_TOP brings an existing home instance forward and closes the
			// screens above it, instead of stacking a new home.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// startActivityIfNeeded does not start a new instance when this activity would itself
			// be the result, and finish then closes the current screen; the left-sliding animation
			// plays the reverse of forward navigation.
			startActivityIfNeeded(intent, 0);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SavedPreferences sp = SavedPreferences.getInstance();
		// Opening any screen resets both the saved badge counter and the launcher icon badge to
		// zero.
		sp.saveStringValue("0", "badge_icon_count");
		ShortcutBadger.applyCount(this, 0);
		isShowed = true;
		// One-shot delivery: both the listener and the fragment must be set beforehand, and both
		// are cleared after the call so a later onStart does not add the fragment again.
		if (appResumeCallbackListener != null && fragment != null) {
			appResumeCallbackListener.addNewFragment(fragment, container);
			setAppResumeCallbackListener(null);
			fragment = null;
		}

		IntentFilter filter = new IntentFilter("receive_beacon");
		// Registered on every start and removed in onStop, so a beacon broadcast opens the popup
		// only from a screen that is currently started.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
	}

	protected void onResume() {
		super.onResume();
		// Read by the beacon scan service: a shown screen gets the popup, else a notification.
		CreateAppApplication.isAppIsInBackGround = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		CreateAppApplication.isAppIsInBackGround = true;
	}

	protected void onStop() {
		super.onStop();
		// Unregistering here balances the registration in onStart.
		isShowed = false;
		LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(mReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate; the receiver listens for the whole life of the
		// instance, even while stopped.
		LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(finishAllActivityReceiver);
	}

	/**
	 * On "receive_beacon" it records on the application that a beacon popup is open and for which
	 * beacon_id, then opens BeaconDetailActivity with that id, using CLEAR_TOP to replace any
	 * detail screen already above it.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			if (intent.getAction().equals("receive_beacon")) {
				CreateAppApplication.isBeaconPopupOpened = true;
				CreateAppApplication.popUpBeaconId = intent.getExtras().getString("beacon_id");
				Intent i = new Intent(context, BeaconDetailActivity.class);
				i.putExtra("beacon_id", intent.getExtras().getString("beacon_id"));
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	};

	/**
	 * Removes the first module whose title equals the settings title, ignoring case; the break
	 * stops after one removal, so later indexes are never visited after the list has shifted.
	 */
	protected void removeSettingModule() {
		for (int i = 0; i < globalSingleton.getAppModuleList().size(); i++) {
			if (globalSingleton.getAppModuleList().get(i).getTitle()
					.equalsIgnoreCase(getString(R.string.settingsTitle))) {
				globalSingleton.getAppModuleList().remove(i);
				break;
			}
		}
	}

	/**
	 * Set together with setFragment before the activity restarts; onStart resets it to null after
	 * use.
	 */
	public void setAppResumeCallbackListener(AppResumeCallbackListener appResumeCallbackListener) {
		this.appResumeCallbackListener = appResumeCallbackListener;
	}
	public void setFragment(Fragment fragment, int container) {
		this.fragment = fragment;
		this.container = container;
	}
	public interface AppResumeCallbackListener {
		void addNewFragment(Fragment fragment, int containerId);
	}

	/**
	 * True between onStart and onStop and also before the first onStart, because the field starts
	 * true.
	 */
	public boolean isActivityShowed() {
		return isShowed;
	}

	/**
	 * Local in-process receiver; any BaseActivity still created finishes itself when
	 * "FINISH_ALL_ACTIVITY" is broadcast.
	 */
	private BroadcastReceiver finishAllActivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("FINISH_ALL_ACTIVITY")) {
				finish();
			}
		}
	};

	public int getDeviceWidth() {
		return deviceWidth;
	}

	public int getDeviceHeight() {
		return deviceHeight;
	}
}
