package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.home.adapter.HomeLayoutPagerAdapter;
import com.seltetix.create.app.v2.home.adapter.HomeScreenSixAdapter;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;

import java.util.ArrayList;

/**
 * One page of home screen 6: a grid of up to nine modules; a tap opens the module.
 */
public class HomeLayout6Fragment extends Fragment {

    private static final String TITLE_KEY = "title";
    private static final String POSITION_KEY = "position";

    private ButtonWrapper buttonWrapper;
    private HomeScreenSixAdapter adapter;

    public static HomeLayout6Fragment newInstance(String title, ButtonWrapper buttonWrapper, int position) {
        HomeLayout6Fragment fragment = new HomeLayout6Fragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putInt(POSITION_KEY, position);
        fragment.setArguments(args);
        // The wrapper lives in a field, not the arguments, so it is lost when the system recreates
        // the fragment. The position is kept to find it again.
        fragment.buttonWrapper = buttonWrapper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page rebuilt by the system finds its modules again in the pager's page list.
        if (buttonWrapper == null) {
            buttonWrapper = HomeLayoutPagerAdapter._objViewPagerList.get(getArguments().getInt(POSITION_KEY));
        }
        final ArrayList<AppModuleModel> modules = buttonWrapper.getModuleList();
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_home_layout_six, container, false);
        // A new adapter is made with each view, and onDestroyView unregisters its badge receiver.
        adapter = new HomeScreenSixAdapter(getActivity(), modules);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The grid position indexes the same list the adapter shows, so a tapped cell maps to
            // its own module.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((BaseActivity) getActivity()).myListener(modules.get(position));
            }
        });
        return grid;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's badgeCountReceiver is removed together with the view, so badge broadcasts
        // no longer reach a grid that is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(adapter.badgeCountReceiver);
    }
}
