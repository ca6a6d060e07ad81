/*
 * Starts up process-wide services before any activity runs: foreground tracking, Crashlytics, the
 * app singletons, the Universal Image Loader configuration, push registration with its broadcast
 * receiver, and a reset of the launcher badge. Static fields keep shared state for the whole
 * process, such as the cart, the beacon popup flags and the delivery address, and myApplication
 * gives global access to the instance. handleUncaughtException logs a crash and restarts the app
 * at its home screen. initializeExceptionHandling wraps it in an Analytics ExceptionReporter as
 * the default handler.
 */
package com.seltetix.create.app.v2;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gcm.GCMRegistrar;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.kontakt.database.DatabaseManager;
import com.seltetix.create.app.v2.utility.AnalyticsExceptionParser;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.Foreground;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CreateAppApplication extends MultiDexApplication {
	/**
	 * Static, so the selected cart items are shared across all screens for the life of the
	 * process.
	 */
	public static ArrayList<EstoreProductModel> selected_cart_list = new ArrayList<>();
	public static boolean isExpress = true;
	/**
	 * Forwards crashes to handleUncaughtException. It is the delegate handed to the
	 * ExceptionReporter in initializeExceptionHandling.
	 */
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			handleUncaughtException(thread, ex);
		}
	};
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "CreateApp.sqlite";
	public static CreateAppApplication myApplication;
	public static boolean isBeaconPopupOpened = false;
	public static boolean isAppIsInBackGround = true;
	public static String popUpBeaconId = "";
	public static String delivery_address = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so getAppInstance already returns this instance while the init calls
		// below run.
		myApplication = this;
		Foreground.init(this);
		Fabric.with(this, new Crashlytics());
		// Singletons and preferences are set up before any activity exists, so screens can use
		// them from their first onCreate.
		initializeAllSingleton();
		initializeUIL();
		//Register on gcm here
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// The receiver listens only for this app-specific action string and stays registered for
		// the life of the process.
		registerReceiver(BroadcastUtils.mHandleMessageReceiver,
				new IntentFilter("com.seltetix.create.app.v2.DISPLAY_MESSAGE"));
		String regId = GCMRegistrar.getRegistrationId(this);
		// Registers only when no ID is stored yet. GCM registration finishes asynchronously, and
		// any exception is swallowed so that startup continues.
		if (regId.equals("") || regId.length() == 0) {
			try {
				GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");
				GCMRegistrar.getRegistrationId(this);
			} catch (Exception e) {
			}
		}
		// Clears the launcher badge to zero on every process start.
		ShortcutBadger.applyCount(myApplication, 0);
	}

	private void initializeAllSingleton() {
		//Initialize image loading with default properties
		ImageLoadingSingleton.init();
		//Initialize global accessible variable
		GlobalSingleton.init();
		SavedPreferences.init(getApplicationContext());
	}

	/**
	 * Not called from onCreate, so code that uses DatabaseManager must call this first.
	 */
	public void initializeDatabase() {
		DatabaseManager.init(getApplicationContext());
	}

	private void initializeUIL() {
		StorageUtils.getCacheDirectory(getApplicationContext());
		// The memory cache decodes images to at most 480x800. Loading uses three slightly
		// lowered-priority threads in FIFO order and a weak-reference cache capped at 13% of
		// memory. Disc cache files are named by hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSizePercentage(13)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(getApplicationContext()))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.imageDownloader(
						new BaseImageDownloader(
								getApplicationContext(),
								5 * 1000, // connectTimeout (five seconds)
								20 * 1000 // readTimeout (twenty seconds)
						)
				)
				.build();
		// Universal Image Loader must be initialised with a configuration before any display or
		// load call, or it throws IllegalStateException.
		ImageLoader.getInstance().init(config);
	}

	private void registerOnGCM() {
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		// Reads the ID through Utility instead of GCMRegistrar.getRegistrationId as onCreate does.
		String regId = Utility.GCMIntentRegister();
		Log.i("regid", "is" + regId);
		if (regId.equals("") || regId.length() == 0) {
			System.out.println("Inside IF");
			try {
				GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");
				if (regId != null) {
					System.out.println("Calling service from IF");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("Regiser Id after:" + regId);
		}
	}

	private void initializeExceptionHandling() {
		// Create the Analytics exception reporter that forwards to our own handler.
		Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
				EasyTracker.getInstance(getApplicationContext()),
				GAServiceManager.getInstance(), uncaughtExceptionHandler, getApplicationContext());
		// Don't forget to set the handler so it takes effect!
		Thread.setDefaultUncaughtExceptionHandler(myHandler);
		// Attach a custom parser to the installed reporter.
		Thread.UncaughtExceptionHandler handler = Thread
				.getDefaultUncaughtExceptionHandler();
		// Confirms the default handler is still the reporter installed above before attaching the
		// parser.
		if (handler instanceof ExceptionReporter) {
			ExceptionReporter reporter = (ExceptionReporter) handler;
			reporter.setExceptionParser(new AnalyticsExceptionParser());
		}
	}

	public static CreateAppApplication getAppInstance() {
		return myApplication;
	}

	/**
	 * Logs the throwable, rebuilds the singletons and relaunches HomeSelectorActivity with an
	 * is_app_crashed flag. System.exit(1) then ends the process.
	 */
	private void handleUncaughtException(Thread thread, Throwable ex) {
		Crashlytics.logException(ex);
		//clear from current activity stack
		initializeAllSingleton();
		Intent intent = new Intent(getApplicationContext(), HomeSelectorActivity.class);
		// NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
		// drops the old activity stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("is_app_crashed", true);
		startActivity(intent);
		System.exit(1);
	}
}
