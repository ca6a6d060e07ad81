/*
 * Builds a home screen whose modules are reached through a left-side navigation drawer. onCreate
 * sizes the drawer list and its two background image views to 70% of the screen width, tints and
 * loads the tab background from the app configuration, and wires the top-bar icon to toggle the
 * drawer. When the module list in globalSingleton is non-empty, it copies that list into
 * _drawerList, adds a header built by addHeaderToList, and sends item clicks to myListener.
 * Otherwise the drawer is locked closed. onResume and onPause start and stop the delayed runnable
 * on the inherited handler.
 */
package com.seltetix.create.app.v2.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

@SuppressWarnings({"deprecation"})
public class HomeActivityType7Activity extends HomeBaseActivity
{

	private ListView mDrawerList;
	private DrawerLayout drawerLayout;
	// moreLayout shows the configured tab background image, and moreColorIV sits over it with the
	// tab colour at the configured opacity; both take the drawer's width.
	private ImageView moreLayout, moreColorIV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_7);

		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		ViewGroup.LayoutParams params = mDrawerList.getLayoutParams();
		// The drawer covers 70% of the screen width; for example, a 1080 px wide device gives 756
		// px.
		params.width = (int) (deviceWidth * 0.7);
		mDrawerList.setLayoutParams(params);
		mDrawerList.requestLayout();

		// The list starts empty and is filled only when modules exist, and drawer clicks index
		// into it.
		_drawerList = new ArrayList<AppModuleModel>();

		moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
		moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);

		RelativeLayout.LayoutParams moreLayout_params = (RelativeLayout.LayoutParams) moreLayout.getLayoutParams();
		moreLayout_params.width = (int) (deviceWidth * 0.7f);
		moreLayout.setLayoutParams(moreLayout_params);

		RelativeLayout.LayoutParams moreColorIV_params = (RelativeLayout.LayoutParams) moreColorIV.getLayoutParams();
		moreColorIV_params.width = (int) (deviceWidth * 0.7f);
		moreColorIV.setLayoutParams(moreColorIV_params);

		ImageLoader imageLoader = ImageLoadingSingleton.getInstance();
		moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
		// The opacity string is read as a fraction and scaled to the 0–255 alpha range, so "0.5"
		// gives 127.
		moreColorIV.getBackground().setAlpha ((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()) * 255));
		imageLoader.displayImage(globalSingleton.getAppConfigModel().getTabBackgroundImage(), moreLayout,
				ImageLoadingSingleton.getIconDisplayOptions(), ImageLoadingSingleton.moduleIconLoadingListener);

		TextView navigationIcon = (TextView) findViewById(R.id.navigationIcon);
		navigationIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace()); //Font awesome
		navigationIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The same icon both opens and closes the drawer, depending on its current state.
				if (drawerLayout.isDrawerOpen(Gravity.START))
					drawerLayout.closeDrawer(Gravity.START);
				else
					drawerLayout.openDrawer(Gravity.START);
			}
		});

		// If the configured navigation bar colour cannot be parsed, the exception is printed and
		// the icon keeps its layout text colour.
		try
		{
			navigationIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		settingTopBar();

		settingHomeImagesAnimations();

		if (globalSingleton.getAppModuleList().size() > 0)
		{
			_drawerList.addAll(globalSingleton.getAppModuleList());
			drawerAdapter = new HomeEightAdapter(this, _drawerList, deviceHeight);
			mDrawerList.setAdapter(drawerAdapter);
			// The header takes list position 0, which is why drawer_item_listener subtracts one
			// from the clicked position.
			View view = getLayoutInflater().inflate(R.layout.home_seven_list_header_layout, null);
			mDrawerList.addHeaderView(view);
			addHeaderToList(view);
			mDrawerList.setOnItemClickListener(drawer_item_listener);
		}
		else
		{
			// With no modules, the drawer is locked closed, so it cannot be swiped open.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The runnable is first posted 2000 ms after each resume, and onPause removes it so it
		// does not fire while the screen is paused.
		if (handler != null)
			handler.postDelayed(runnable, 2000);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (handler != null)
			handler.removeCallbacks(runnable);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// This uses the inherited imageLoader field; the local variable of the same name exists
		// only inside onCreate.
		imageLoader.clearMemoryCache();
		finish();
	}

	AdapterView.OnItemClickListener drawer_item_listener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
		{
			// Position 0 is the list header
			if (pos != 0) {
				DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
				drawer.closeDrawer(Gravity.LEFT);
				// The clicked position maps to a module index; for example, position 1 selects
				// _drawerList index 0.
				AppModuleModel obj = _drawerList.get(pos - 1);
				myListener(obj);
			}
		}
	};

	// Sizes the header's frame, image and overlay to 15% of the screen height (1920 px gives 288
	// px), optionally styles them, and attaches logo data. Nothing happens when the app
	// configuration is null.
	private void addHeaderToList(View view) {
		if (globalSingleton.getAppConfigModel() != null) {

			topBarFrame = (FrameLayout) view.findViewById(R.id.topBarFrame);
			RelativeLayout.LayoutParams TopBarFrame_param = (RelativeLayout.LayoutParams) topBarFrame.getLayoutParams();
			TopBarFrame_param.height = (int) (deviceHeight * 0.15f);
			topBarFrame.setLayoutParams(TopBarFrame_param);

			topBarImage = (ImageView) view.findViewById(R.id.topBarImage);
			FrameLayout.LayoutParams TopBarImage_param = (FrameLayout.LayoutParams) topBarImage.getLayoutParams();
			TopBarImage_param.height = (int) (deviceHeight * 0.15f);
			topBarImage.setLayoutParams(TopBarImage_param);

			topBarSubFrame = (ImageView) view.findViewById(R.id.topBarSubFrame);
			FrameLayout.LayoutParams TopBarSubFrame_param = (FrameLayout.LayoutParams) topBarSubFrame.getLayoutParams();
			TopBarSubFrame_param.height = (int) (deviceHeight * 0.15f);
			TopBarSubFrame_param.width = deviceWidth;
			topBarSubFrame.setLayoutParams(TopBarSubFrame_param);

			// When the layout id is 8, the header background image, colour and opacity are not
			// applied.
			if (ApiParameters.getLayoutId(this) != 8) {
				imageLoader.displayImage(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundImage(), topBarImage, options, ImageLoadingSingleton.moduleIconLoadingListener);
				try {
					topBarSubFrame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor()));
				} catch (Exception e) {
					e.printStackTrace();
					// If the configured header colour cannot be parsed, the overlay falls back to
					// white.
					topBarSubFrame.setBackgroundColor(getResources().getColor(R.color.white));
				}
				if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity())) {
					try {

						// Opacity is applied as the view's alpha; an empty value skips this step,
						// and a value that is not a number leaves the alpha unchanged.
						topBarSubFrame.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			appIcon = (ImageView) view.findViewById(R.id.appIcon);

			// The logo's tag carries the identifier, access value and, when present, the child
			// view id of the module the logo links to.
			AppModuleModel module = new AppModuleModel();
			module.setIdentifier(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifier());
			module.setAppAccess(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifierAppAccess());
			if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId()))
				module.setChildViewId(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId());
			appIcon.setTag(module);

			imageLoader.displayImage(globalSingleton.getAppHomeModel().getLogo(), appIcon, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					// The logo's height is fixed at 10% of the screen height, and its width
					// follows the bitmap's aspect ratio. A failed load leaves the icon as it is.
					if (loadedImage != null) {
						int loadBitMap_height = loadedImage.getHeight();
						int loadBitMap_width = loadedImage.getWidth();

						if (loadBitMap_width > loadBitMap_height) {

							FrameLayout.LayoutParams appIconParam = (FrameLayout.LayoutParams) appIcon.getLayoutParams();
							appIconParam.height = (int) (deviceHeight * 0.1f);
							// Landscape logo: width is the height scaled by the
							// width-to-height ratio, e.g. a 300x100 bitmap gives ratio 3 and an
							// icon three times wider than 10% of the screen height.
							float ratio = (float) loadBitMap_width / loadBitMap_height;
							appIconParam.width = (int) ((deviceHeight * 0.1f) * ratio);
							appIcon.setLayoutParams(appIconParam);
							appIcon.setImageBitmap(loadedImage);
						} else {

							FrameLayout.LayoutParams appIconParam = (FrameLayout.LayoutParams) appIcon.getLayoutParams();
							appIconParam.height = (int) (deviceHeight * 0.1f);
							// For portrait or square logos, the width is the height divided by the
							// height-to-width ratio. For example, a 100x200 bitmap gives a ratio
							// of 2, so the icon is half as wide as it is tall.
							float ratio = (float) loadBitMap_height / loadBitMap_width;
							appIconParam.width = (int) ((deviceHeight * 0.1f) / ratio);
							appIcon.setLayoutParams(appIconParam);
							appIcon.setImageBitmap(loadedImage);
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

		}
	}


}
