package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.home.adapter.CoverFlowAdapter;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

/**
 * Home screen that shows the gallery either as a fade animation (for the "fade in" effect or a
 * single image) or as a cover flow, which auto-advances every 3.5 s when the effect is "SLIDING".
 */
public class HomeActivityType4Activity extends HomeBaseActivity
{

	private Runnable runnableSliding;
	private FeatureCoverFlow mCoverFlow;
	private Handler handlerSliding;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		/** Setting layout for home screen */
		setContentView(R.layout.activity_home_4);
		/** Determining the strict mode policy
		 *  StrictMode is most commonly used to catch accidental disk or network access on the application's
		 *  main thread, where UI operations are received and animations take place
		 *  */
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		/** Getting top bar layout from base class. This will set logo for the app */
		settingTopBar();
		handlerSliding = new Handler();

		// With an empty gallery, neither the cover flow nor runnableSliding is set up, so the
		// sliding post in onResume has a null runnable.
		if (globalSingleton.getGalleryList().size() > 0)
		{
			mCoverFlow = (FeatureCoverFlow) findViewById(R.id.coverflow);

			// A single image always takes the fade path, because the cover flow is only used for
			// two or more images.
			if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in")
					|| globalSingleton.getGalleryList().size() == 1)
			{
				mCoverFlow.setVisibility(View.GONE);
				/** Supply home images data to animation method and start animation */
				settingHomeImagesAnimations();
			}
			else
			{
				CoverFlowAdapter mAdapter = new CoverFlowAdapter(this);
				mAdapter.setData(globalSingleton.getGalleryList());
				mCoverFlow.setReflectionHeight(1.0f);
				// The cover is half the screen height, e.g. 960 px on a 1920 px screen.
				mCoverFlow.setCoverHeight((int) (deviceHeight * 0.5));
				mCoverFlow.setAdapter(mAdapter);
				mCoverFlow.computeScroll();
				mCoverFlow.scrollToPosition(0);
				mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						AppModuleModel wrapper = new AppModuleModel();

						/** Check which module the gallery image is linked to
						 *  Get respective module id from global singleton and set it to wrapper
						 *  initiating moduleItemClick method call
						 *  */
						wrapper.setIdentifier(globalSingleton.getGalleryList().get(position).getImageLinkedModuleIdentifier().trim());
						wrapper.setAppAccess(globalSingleton.getGalleryList().get(position).getImageLinkedModuleIdentifierAppAccess().trim());
						wrapper.setRelationId(globalSingleton.getGalleryList().get(position).getImageLinkedModuleRelationId());
						/** Setting child view id in case user need to load any specific content from module  */
						if (!TextUtils.isEmpty(globalSingleton.getGalleryList().get(position).getImageLinkedModuleChildId()))
							wrapper.setChildViewId(globalSingleton.getGalleryList().get(position).getImageLinkedModuleChildId().trim());
						view.setTag(wrapper);
						/** Calling generic method to handle module item click */
						moduleItemClick(view);
					}
				});
				mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener()
				{

					@Override
					public void onScrolledToPosition(int position)
					{
						
					}

					@Override
					public void onScrolling()
					{
						
					}
				});
				// With more than two images each cover takes half the width so its neighbours
				// show; with two it takes 90%, e.g. 972 px of 1080.
				if (globalSingleton.getGalleryList().size() > 2)
					mCoverFlow.setCoverWidth((int) (deviceWidth * 0.5));
				else
					mCoverFlow.setCoverWidth((int) (deviceWidth * 0.9));

				if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING"))
				{
					runnableSliding = new Runnable()
					{
						@Override
						public void run()
						{
							// This wraps to the first cover after the last one, so sliding loops
							// forever.
							int pos = mCoverFlow.getSelectedItemPosition();
							if (pos >= mCoverFlow.getAdapter().getCount() - 1)
							{
								pos = 0;
							}
							else
							{
								pos = pos + 1;
							}

							float coverSpacing = 0.5f;
							// Nudges the flow left by 30% of the width plus 10 px before snapping
							// to the next position, e.g. -(648 * 0.5) - 10 = -334 on a 1080 px
							// screen.
							int spacing = (int) ((int) (deviceWidth * 0.6) * -1 * coverSpacing);
							spacing = spacing - 10;
							mCoverFlow.scroll(spacing);

							mCoverFlow.scrollToPosition(pos);
							// This re-posts itself; onPause must remove it, or ticks keep running
							// while paused.
							handlerSliding.postDelayed(runnableSliding, 3500);
						}
					};
				}
			}
		}
		/** Getting bottom bar layout from base class. This will load profile strip
		 *  and module data will get populated to main factor grid
		 *  */
		settingBottomBar();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The fade handler and runnable come from the base class; the null checks matter because
		// the effect may be missing.
		if (handler != null && globalSingleton.getAppHomeModel() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect() != null
				&& globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in"))
			handler.postDelayed(runnable, 7000);
		else
		{
			// Like the fade branch, this checks that the app home model and effect are non-null.
			if (handlerSliding != null && globalSingleton.getAppHomeModel() != null && globalSingleton.getAppHomeModel().getImageGalleryEffect() != null
					&& globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING"))
				handlerSliding.postDelayed(runnableSliding, 3500);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if(handler!=null)
			handler.removeCallbacks(runnable);
		if (handlerSliding != null)
		{
			handlerSliding.removeCallbacks(runnableSliding);
		}
	}
	
	@Override
	public void onBackPressed()
	{

		finish();
	}

}
