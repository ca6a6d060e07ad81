/*
 * Builds an e-store home screen with a horizontal strip of featured product tiles and a list of
 * categories, both filled from the shared globalSingleton lists after the base class sets up the
 * top and bottom bars. Tapping a product opens ProductDescriptionActivity, with the product model
 * handed over through a static setter. Tapping a category stores its id and name in static
 * EstoreUtils fields and then opens EstoreProductListActivity. Both click paths set
 * GlobalSingleton.currentlyClicked to "estore", copy the relation id of the first module whose
 * identifier is "estore", and record an analytics event before starting the next screen.
 */
package com.seltetix.create.app.v2.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.seltetix.create.app.v2.estore.EstoreProductListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.home.adapter.HomeFiveListAdapter;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

public class HomeActivityType5Activity extends HomeBaseActivity
{

	/** Variables */
	private LinearLayout myGallery;
	// 2nd List ListView Start
	private HomeFiveListAdapter adapter;

	private DisplayImageOptions productImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{


		super.onCreate(savedInstanceState);

		/** Setting layout for home screen */
		setContentView(R.layout.activity_home_5);

		// myGallery must be assigned before set_gallery_images runs, because that method adds one
		// tile per product to it.
		myGallery = (LinearLayout) findViewById(R.id.mygallery);

		productImageOptions = ImageLoadingSingleton.getDefaultImageDisplayOptions();

		settingTopBar();
		settingBottomBar();
		set_gallery_images();
		set_category_list();
	}

	// Sets up the section headers and the featured product gallery
	public void set_gallery_images()
	{

		// Featured frame
		FrameLayout Featured_frame = (FrameLayout) findViewById(R.id.Featured_frame);
		// The featured header is hidden here, yet the rest of this block still sizes, colors and
		// fills it.
		Featured_frame.setVisibility(View.GONE);
		RelativeLayout.LayoutParams Featured_frame_param = (RelativeLayout.LayoutParams) Featured_frame.getLayoutParams();
		Featured_frame_param.topMargin = 10;
		// The header is 8% of the device height; for example, 1920 px gives 1920 * 0.08 = 153.6,
		// which the int cast truncates to 153 px.
		Featured_frame_param.height = (int) (deviceHeight * 0.08f);
		Featured_frame.setLayoutParams(Featured_frame_param);
		Featured_frame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
		TextView tv = new TextView(getApplicationContext());
		tv.setHeight((int) (deviceHeight * 0.08f));
		tv.setText(getString(R.string.featured_title));
		// Color.parseColor throws on a string it cannot read; the empty catch keeps the TextView's
		// default text color in that case.
		try
		{
			tv.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
		}
		catch (Exception e)
		{
		}
		tv.setTypeface(TypefaceUtil.getTypeFace());
		// The font size is worked out from a target height of 4% of the screen, e.g. 1920 * 0.04 =
		// 76.8, cast to 76. COMPLEX_UNIT_PX makes setTextSize treat the result as raw pixels.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tv.getTypeface(), (int) (deviceHeight * 0.040000003f)));
		tv.setGravity(Gravity.CENTER);
		Featured_frame.addView(tv);

		// category frame
		FrameLayout Category_frame = (FrameLayout) findViewById(R.id.category_frame);
		// The category header is set visible only when at least one category exists; otherwise it
		// keeps the visibility given in the layout.
		if (globalSingleton.getEstoreCategoryList().size() > 0)
		{
			Category_frame.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams category_frame_param = (RelativeLayout.LayoutParams) Category_frame.getLayoutParams();
		category_frame_param.topMargin = 10;
		category_frame_param.height = (int) (deviceHeight * 0.08f);
		Category_frame.setLayoutParams(category_frame_param);
		Category_frame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
		TextView category_tv = new TextView(getApplicationContext());
		category_tv.setHeight((int) (deviceHeight * 0.08f));
		category_tv.setPadding(10, 0, 0, 0);
		category_tv.setText(getString(R.string.category_title));
		try
		{
			category_tv.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
		}
		catch (Exception e)
		{
		}
		category_tv.setTypeface(TypefaceUtil.getTypeFace());
		// This reads tv's typeface, which is the same TypefaceUtil face just set on category_tv,
		// so both headers are sized alike.
		category_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tv.getTypeface(), (int) (deviceHeight * 0.040000003f)));
		category_tv.setGravity(Gravity.CENTER_VERTICAL);
		Category_frame.addView(category_tv);

		// Each product gets one inflated tile. Every tile is a square 30% of the device width,
		// e.g. 1080 px gives 324 px per side.
		for (int i = 0; i < globalSingleton.getEstoreProductList().size(); i++)
		{
			final View child = getLayoutInflater().inflate(R.layout.home_five_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			lp.height = (int) (deviceWidth * .30f);
			lp.width = (int) (deviceWidth * .30f);
			lp.topMargin = 10;
			lp.bottomMargin = 5;
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			child.setLayoutParams(lp);

			// The image loads asynchronously, and the listener sets the bitmap as the tile
			// background once loading completes. Until then the tile has no image, which is why
			// child is captured as final for the callback.
			imageLoader.loadImage(globalSingleton.getEstoreProductList().get(i).getProductImage().toString().trim(), new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					@SuppressWarnings("deprecation")
					BitmapDrawable background = new BitmapDrawable(loadedImage);
					child.setBackgroundDrawable(background);
				}
			});

			TextView price_text_view = (TextView) child.findViewById(R.id.price_text_view);
			if (globalSingleton.getEstoreProductList() != null && globalSingleton.getEstoreProductList().size() > 0)
			{
				price_text_view.setText(globalSingleton.getCurrency() + " " + globalSingleton.getEstoreProductList().get(i).getPrice().toString().trim());

				TextView product_name_text_view = (TextView) child.findViewById(R.id.product_name_text_view);
				product_name_text_view.setText(globalSingleton.getEstoreProductList().get(i).getProductName().toString().trim());
				child.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The index comes from the tag set by setTag(i) further down, because the
						// loop counter cannot be captured by this listener.
						final int pos = (Integer) v.getTag();

						EstoreProductModel productDetail = globalSingleton.getEstoreProductList().get(pos);
						Intent intent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
						// The chosen product reaches the next screen through a static setter
						// called before startActivity, not as an intent extra.
						ProductDescriptionActivity.setProductDetailModel(productDetail);
						
						Utility.updateAnalytics("estore");
						
						GlobalSingleton.currentlyClicked = "estore";
						// Only the first module with identifier "estore" is used. If none matches,
						// currentlyRelationId keeps whatever value it already had.
						for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList())
						{
							if (appModuleModel.getIdentifier().equals("estore"))
							{
								GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
								break;
							}
						}
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				});

				price_text_view.setTypeface(TypefaceUtil.getTypeFace());
				price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(price_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
				product_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
				product_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(product_name_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
				// The tag and addView run only inside this branch, so tiles are attached in
				// product-list order with tags 0, 1, 2 and so on.
				child.setTag(i);
				myGallery.addView(child);
			}
		}

	}

	// category list view set
	public void set_category_list()
	{
		// A new adapter is created on each call and cleared before being filled, so calling this
		// twice does not duplicate categories.
		adapter = new HomeFiveListAdapter(this);
		adapter.clearlist();
		// Assign adapter
		final ListView category_list_view = (ListView) findViewById(R.id.category_list_view);
		category_list_view.setAdapter(adapter);
		category_list_view.setFadingEdgeLength(0);
		category_list_view.setCacheColorHint(0);
		category_list_view.setOnItemClickListener(item_detail_listener);
		// Categories are added one at a time, and a single notifyDataSetChanged afterwards
		// refreshes the list.
		for (int i = 0; i < globalSingleton.getEstoreCategoryList().size(); i++)
		{
			adapter.addObject(globalSingleton.getEstoreCategoryList().get(i));
		}
		adapter.notifyDataSetChanged();
	}

	// For 2nd list item click listener
	private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{

			// position indexes the adapter, which was filled in the same order as the global
			// category list.
			final EstoreCategoryWrapper category_detail = ((EstoreCategoryWrapper) adapter.getItem(position));
			String category_id = category_detail.getCategoryId();
			String cat_name = category_detail.getCategoryName();
			final Intent i = new Intent(HomeActivityType5Activity.this, EstoreProductListActivity.class);
			// The intent carries only the fromHome flag; the category itself goes through the
			// static EstoreUtils fields set next.
			i.putExtra("fromHome", true);
			EstoreUtils.categoryId = category_id;
			EstoreUtils.catName = cat_name;

			GlobalSingleton.currentlyClicked = "estore";
			for (AppModuleModel appModuleModel : globalSingleton.getAppModuleList())
			{
				if (appModuleModel.getIdentifier().equals("estore"))
				{
					GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
					break;
				}
			}

			Utility.updateAnalytics("estore");
			
			startActivity(i);

			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// After the default back handling, this drops the images held in the image loader's memory
		// cache, including the product tile images.
		imageLoader.clearMemoryCache();
		finish();
	}

}
