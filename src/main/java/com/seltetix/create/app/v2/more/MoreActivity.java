/*
 * Shows the app modules that come after the first four in a grid and opens the one tapped.
 * onCreate copies the module list from GlobalSingleton, drops its first four entries and hands the
 * rest to MoreListAdapter. The click listener reads the module back from that adapter by position
 * and passes it to myListener. The configured tab colour, its opacity and the tab background image
 * are painted behind the grid.
 */
package com.seltetix.create.app.v2.more;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class MoreActivity extends ModuleBaseActivity {

	private GridView moreListView;
	private ImageView moreLayout;
	private ImageView moreColorIV;
	private ArrayList<AppModuleModel> appModuleList;
	private MoreListAdapter moreListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setActionBar(false,
				R.layout.activity_more, getString(R.string.more));
		moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
		moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);

		moreListView = (GridView) findViewById(R.id.moreListView);

		moreListView.setFadingEdgeLength(0);
		// A zero cache colour hint lets the grid stay transparent over the background image while
		// it scrolls.
		moreListView.setCacheColorHint(0);

		moreListView.setOnItemClickListener(moreItemListener);
		
		// A new list is filled so that removing entries below leaves the singleton's own list
		// unchanged.
		appModuleList = new ArrayList<AppModuleModel>();
		appModuleList.addAll(GlobalSingleton.getInstance().getAppModuleList());
		// The first four modules are shown in the tab bar, so skip them here
		for (int i = 0; i < 4; i++) {
			 // The size check stops removal once the list is empty: with three modules, the grid
			 // is left empty instead of throwing.
			 if(appModuleList.size() > 0)
			appModuleList.remove(0);
		}
		moreListAdapter = new MoreListAdapter(this, appModuleList);
		moreListView.setAdapter(moreListAdapter);
		ImageLoader imageLoader = ImageLoadingSingleton.getInstance();
		moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton
				.getAppConfigModel().getTabColorCode()));
		// The opacity string is scaled by 255 to an alpha value, so "0.5" gives 127; a non-numeric
		// value throws NumberFormatException.
		moreColorIV
				.getBackground()
				.setAlpha(
						(int) (Float.parseFloat(globalSingleton
								.getAppConfigModel().getTabColorOpacity()) * 255));

		imageLoader.displayImage(globalSingleton.getAppConfigModel()
				.getTabBackgroundImage(), moreLayout,ImageLoadingSingleton.getIconDisplayOptions(), ImageLoadingSingleton.moduleIconLoadingListener);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private AdapterView.OnItemClickListener moreItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index,
				long id) {
			AppModuleModel wrapper = (AppModuleModel) moreListAdapter
					.getItem(index);
			// The module goes to myListener as it is stored in the list, without the clone the
			// message screen makes.
			myListener(wrapper);
		}

	};
}
