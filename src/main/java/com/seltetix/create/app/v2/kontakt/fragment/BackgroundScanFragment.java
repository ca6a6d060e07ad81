/*
 * Reads the beacon id from the hosting activity's "beacon_id" extra, shows that beacon's proximity
 * text from BackgroundScanService.deviceStatusList, then fetches the beacon's actions from the
 * cloud and turns content and browser actions into pages of a view pager. onCreateView binds the
 * views and the two buttons first; onActivityCreated then stores uniqueId and starts the fetch,
 * and the navigate button later reuses uniqueId to find a linked app module. Both buttons finish
 * the hosting activity.
 */
package com.seltetix.create.app.v2.kontakt.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.kontakt.sdk.android.cloud.IKontaktCloud;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudError;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Actions;
import com.kontakt.sdk.android.common.model.Action;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.kontakt.adapter.BeaconPagerAdapter;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.BeaconActionModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the kontakt.io actions of a scanned beacon (content or url) in a view pager.
 * If there is only 1 action then page indicators are not shown.
 */
public class BackgroundScanFragment extends BaseFragment
{
    public static final String TAG = BackgroundScanFragment.class.getSimpleName();
    public static final int MESSAGE_START_SCAN = 16;
    public static final int MESSAGE_STOP_SCAN = 25;
    private static final IntentFilter SCAN_INTENT_FILTER;

    private IKontaktCloud kontaktCloud;
    private ArrayList<BeaconActionModel> actionUrls = new ArrayList<>();
    public PagingControllerViewPager pager;
    private CirclePageIndicator pagerIndicator;
    private Button dismissButton;
    private Button navigateButton;
    private TextView emptyTextView;
    private TextView beaconMessageTV;
    /**
     * Stays null until onActivityCreated reads the intent extra, which is why the navigate click
     * checks it before the lookup.
     */
    private String uniqueId;

    public static BackgroundScanFragment newInstance()
    {
        Bundle args = new Bundle();
        BackgroundScanFragment fragment = new BackgroundScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the filter once per class load; it matches BackgroundScanService.BROADCAST, and with
     * priority 2, receivers registered with it are served ahead of lower-priority receivers of an
     * ordered broadcast.
     */
    static
    {
        SCAN_INTENT_FILTER = new IntentFilter(BackgroundScanService.BROADCAST);
        SCAN_INTENT_FILTER.setPriority(2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.background_scan_activity, container, false);
        pager = (PagingControllerViewPager) view.findViewById(R.id.pager);
        pagerIndicator= (CirclePageIndicator) view.findViewById(R.id.indicator);
        beaconMessageTV = (TextView) view.findViewById(R.id.beaconMessageTV);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        dismissButton = (Button) view.findViewById(R.id.dismissButton);
        navigateButton = (Button) view.findViewById(R.id.navigateButton);
        dismissButton.setBackgroundResource(R.drawable.beacon_dismis_button_background);
        navigateButton.setBackgroundResource(R.drawable.beacon_button_background);

        emptyTextView.setTypeface(TypefaceUtil.getTypeFace());
        beaconMessageTV.setTypeface(TypefaceUtil.getTypeFace());
        dismissButton.setTypeface(TypefaceUtil.getTypeFace());

        dismissButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        navigateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (uniqueId != null)
                {
                    // Requires deviceStatusList to hold an entry for uniqueId, since getRelationId
                    // is called on the result without a null check.
                    String relationId = BackgroundScanService.deviceStatusList.get(uniqueId).getRelationId();

                    if (!TextUtils.isEmpty(relationId))
                    {
                        // Only a relation id that is a key of the app module config map leads
                        // anywhere; an empty or unknown id falls through to finish without opening
                        // a module.
                        if (globalSingleton.getAppModuleConfigList().containsKey(relationId))
                        {
                            // The hosting activity must be a BaseActivity, because the module is
                            // handed to its myListener before the activity finishes.
                            AppModuleModel appModuleModel = globalSingleton.getAppModuleConfigList().get(relationId);
                            if (appModuleModel != null)
                            {
                                ((BaseActivity) getActivity()).myListener(appModuleModel);
                            }
                        }
                    }
                }
                // Runs on every path, so the screen closes whether or not a module was found.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A fresh cloud client is made each time the activity is created, before getActions needs
        // it.
        kontaktCloud = KontaktCloud.newInstance();

        if (getActivity().getIntent() != null)
        {
            uniqueId = getActivity().getIntent().getStringExtra("beacon_id");
            getActions(uniqueId);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    /**
     * get action urls and display them in view pager.
     *
     * @param uniqueId unique id of the scanned beacon
     */
    @Nullable
    private void getActions(String uniqueId)
    {
        // The stored proximity text is shown at once, before the network request, so the message
        // is visible while actions load.
        beaconMessageTV.setText(BackgroundScanService.deviceStatusList.get(uniqueId).getProximityText());
        setProgressDialog();
        // The progress indicator stays visible until displayActions or onError hides it.
        progressBar1.setProgressVisibility(View.VISIBLE);
        // Actions are fetched for this single device; onSuccess moves its view work onto the UI
        // thread through runOnUiThread.
        kontaktCloud.actions().fetch().forDevices(uniqueId).execute(new CloudCallback<Actions>()
        {
            @Override
            public void onSuccess(Actions actions, CloudHeaders headers)
            {
                final List<Action> actionList = actions.getContent();
                // The user may have left the screen before the reply came.
                if (getActivity() == null)
                {
                    return;
                }

                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (actionList != null)
                        {
                            displayActions(actionList);
                        }
                        else
                        {
                            emptyTextView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(CloudError error)
            {
                // If the fragment is no longer attached, the error is dropped without touching the
                // views or showing a dialog.
                if (getActivity() == null)
                {
                    return;
                }
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        });
    }

    /**
     * Builds the action models and shows them in the view pager.
     *
     * @param actionList actions fetched for the beacon
     */
    private void displayActions(List<Action> actionList)
    {
        // A new list replaces the old one, so a repeated fetch never adds duplicate pages.
        actionUrls = new ArrayList<>();
        for (int i = 0; i < actionList.size(); i++)
        {
            Action targetAction = actionList.get(i);
            String actionURL = null;
            String actionType = null;

            // CONTENT takes the URL and type from its content, BROWSER takes its own URL with type
            // "Link", and any other type keeps a null URL and is skipped below. Example: a CONTENT
            // action with a URL, a BROWSER action with an empty URL and one of another type give
            // one page and no indicator.
            if (targetAction.getType() == Action.Type.CONTENT)
            {
                actionURL = targetAction.getContent().getContentUrl();
                actionType = targetAction.getContent().getType();
            }
            if (targetAction.getType() == Action.Type.BROWSER)
            {
                actionURL = targetAction.getUrl();
                actionType = "Link";
            }
            // An action without a URL is skipped; the others still get their pages.
            if (TextUtils.isEmpty(actionURL))
            {
                continue;
            }
            BeaconActionModel beaconActionModel = new BeaconActionModel();
            beaconActionModel.setActionURL(actionURL);
            beaconActionModel.setActionType(actionType);
            actionUrls.add(beaconActionModel);
        }

        // Hidden here for both outcomes, a filled pager or the empty message.
        progressBar1.setProgressVisibility(View.INVISIBLE);

        if (actionUrls.size() > 0)
        {
            emptyTextView.setVisibility(View.GONE);

            BeaconPagerAdapter beaconPagerAdapter = new BeaconPagerAdapter(getActivity(), actionUrls);
            pager.setAdapter(beaconPagerAdapter);
            pager.setCurrentItem(0);
            // Keeps up to three pages on each side of the current one alive, so switching pages
            // does not rebuild them.
            pager.setOffscreenPageLimit(3);
            pager.setPageMargin(0);

            // The indicator is bound and coloured only when there are at least two pages; with one
            // page it stays unbound, as the class comment states.
            if (actionUrls.size() > 1)
            {
                // Binds the indicator to the pager
                pagerIndicator.setViewPager(pager);
                // Colours are ARGB ints, with the alpha in the top byte.
                pagerIndicator.setFillColor(0x90006699);
                pagerIndicator.setStrokeColor(0x88000000);
                pagerIndicator.setPageColor(0xFFFFFFFF);
            }
        }
        else
        {
            // Shown when no action produced a URL, including when the fetched list was empty.
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle()
    {
        // Returns no title for this screen.
        return null;
    }
}
