/*
 * Feeds a ViewPager with one HomeLayout6Fragment per ButtonWrapper, each titled from the static
 * CONTENT array. The page count follows the wrapper list, and CONTENT must be set before pages or
 * titles are requested.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltetix.create.app.v2.home.HomeLayout6Fragment;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;

import java.util.ArrayList;

public class HomeLayoutPagerAdapter extends FragmentPagerAdapter {

	public static String[] CONTENT;

	public static ArrayList<ButtonWrapper> _objViewPagerList;

	public HomeLayoutPagerAdapter(FragmentManager fm,ArrayList<ButtonWrapper> _objviewPagerlist) {
		super(fm);
		this._objViewPagerList = _objviewPagerlist;
	}

	@Override
	public Fragment getItem(int position) 
	{
		// Modulo makes a shorter CONTENT array repeat its titles: with three titles, page 4 gets
		// CONTENT[1].
		String title = CONTENT[position % CONTENT.length];
		return HomeLayout6Fragment.newInstance(title, _objViewPagerList.get(position),position);
	}

	@Override
	public int getCount() 
	{
		return _objViewPagerList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) 
	{
		// This lookup uses the position directly, so CONTENT needs an entry for every page shown
		// here.
		return CONTENT[position];
	}

}
