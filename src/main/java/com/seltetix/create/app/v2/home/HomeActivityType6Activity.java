package com.seltetix.create.app.v2.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.home.adapter.HomeLayoutPagerAdapter;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

/**
 * Module grid home screen that pages modules nine at a time in a ViewPager with a circle
 * indicator.
 */
public class HomeActivityType6Activity extends HomeBaseActivity
{

	public HomeLayoutPagerAdapter	mAdapter;
	public ViewPager			mPager;
	public PageIndicator		mIndicator;

	/** Settings module last added to the shared module list */
	private static AppModuleModel	sSettingModule;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		/** Setting layout for home screen */
		setContentView(R.layout.activity_home_6);
		/** For private apps, add a settings module to the module list */
		if (GlobalSingleton.getInstance().isPrivate()
				&& (sSettingModule == null || !globalSingleton.getAppModuleList().contains(sSettingModule)))
		{
			// The module list is shared, so the settings entry is appended only when it is not
			// already in it.
			AppModuleModel module = new AppModuleModel();
			module.setIdentifier("setting");
			module.setAppAccess("Public");
			module.setTitle(getString(R.string.settingsTitle));

			module.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());

			globalSingleton.getAppModuleList().add(module);
			sSettingModule = module;
		}
		
		

		// The adapter reads titles from a static array; it must be sized and filled before the
		// adapter is built.
		HomeLayoutPagerAdapter.CONTENT = new String[globalSingleton.getAppModuleList().size()];
		for (int j = 0; j < globalSingleton.getAppModuleList().size(); j++)
		{
			HomeLayoutPagerAdapter.CONTENT[j] = "" + globalSingleton.getAppModuleList().get(j).getTitle();
		}

		// Nine modules per page
		int mCount = HomeLayoutPagerAdapter.CONTENT.length / 9;
		// This is a ceiling division: 20 modules give 2 full pages plus 1 for the 2 left over, so
		// 3 pages.
		int mremain = HomeLayoutPagerAdapter.CONTENT.length % 9;
		if (mremain != 0)
		{
			mCount++;
		}

		ButtonWrapper _objButtonWrapper = null;
		int position = 0;
		ArrayList<ButtonWrapper> _objViewPagerlist = new ArrayList<ButtonWrapper>();
		for (int i = 0; i < mCount; i++)
		{
			_objButtonWrapper = new ButtonWrapper();
			final ArrayList<AppModuleModel> AppModuleModels = new ArrayList<AppModuleModel>();
			// position carries over between pages, so page i holds modules 9i to 9i+8 and the last
			// page is partial.
			for (int k = position; k < (i + 1) * 9 && k < globalSingleton.getAppModuleList().size(); k++)
			{
				AppModuleModels.add(globalSingleton.getAppModuleList().get(k));
				position++;
			}

			_objButtonWrapper.setModuleList(AppModuleModels);
			_objViewPagerlist.add(_objButtonWrapper);
		}
		mAdapter = new HomeLayoutPagerAdapter(getSupportFragmentManager(), _objViewPagerlist);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator = indicator;
		indicator.setViewPager(mPager);
		final float density = getResources().getDisplayMetrics().density;
		indicator.setBackgroundColor(Color.TRANSPARENT);
		indicator.setPageColor(Color.LTGRAY);
		indicator.setFillColor(0x880000FF);
		indicator.setStrokeColor(Color.LTGRAY);
		// The dots only appear when there is more than one page.
		if (_objViewPagerlist.size() > 1)
			indicator.setVisibility(View.VISIBLE);
		else
			indicator.setVisibility(View.GONE);
		/** Getting top bar layout from base class. This will load profile strip
		 *   and module data will get populated to viewpager
		 */
		settingTopBar();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		finish();
	}
}
