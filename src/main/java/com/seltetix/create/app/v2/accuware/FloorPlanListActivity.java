package com.seltetix.create.app.v2.accuware;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.accuware.model.Fingerprint;
import com.seltetix.create.app.v2.accuware.model.FloorPlanlModel;
import com.seltetix.create.app.v2.accuware.model.LevelDetailModel;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.wrapper.AccuwareInfoModel;
import com.talrino.android.zalsalin.AccuwareIndoorsSettings;
import com.talrino.android.zalsalin.AccuwareLocationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "accuware" module: lists the floor plans of the app's indoor-positioning site (from the
 * home answer's Accuware block), each with its level's name. A chosen plan shows its image, loads
 * its level's fingerprints and hands them to AccuwareLocationManager, whose positions (from the
 * beacons it hears) are drawn as a marker on the image.
 */
public class FloorPlanListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete, LocationListener {

    /** What the pending ApiClient call fetches: ApiClient has one callback at a time. */
    private enum Step { LEVELS, FLOOR_PLANS, FINGERPRINTS }

    /**
     * Set just before each ApiClient call, because onSuccess decides by it what the result holds.
     */
    private Step step;
    private String siteId;
    private String accessToken;
    /**
     * Level id to name. It is filled before floor plans are asked for, so their rows can be
     * labelled.
     */
    private final Map<String, String> levelNames = new HashMap<>();
    /**
     * Kept in row order, so a clicked row's position indexes it.
     */
    private List<FloorPlanlModel> floorPlans = new ArrayList<>();
    /**
     * Null while the list shows. Fingerprints or positions that arrive then are dropped.
     */
    private FloorPlanlModel shownPlan;
    /**
     * True only between requestLocationUpdates and removeUpdates.
     */
    private boolean locating;

    private ListView floorPlanList;
    private TextView emptyTextView;
    private View detailView;
    private ImageView floorPlanImage;
    private View marker;
    private TextView positionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.floor_plan_list_layout, "");

        floorPlanList = (ListView) findViewById(R.id.floor_plan_list);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        detailView = findViewById(R.id.floor_plan_detail);
        floorPlanImage = (ImageView) findViewById(R.id.floor_plan_image);
        marker = findViewById(R.id.floor_plan_marker);
        positionText = (TextView) findViewById(R.id.floor_plan_position);

        floorPlanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFloorPlan(floorPlans.get(position));
            }
        });

        AccuwareInfoModel info = globalSingleton.getAccuwareInfoModel();
        siteId = info == null ? null : info.getSiteId();
        accessToken = info == null ? null : info.getAccessToken();
        // Without both values no call is made and only the no-site text shows.
        if (siteId == null || siteId.isEmpty() || accessToken == null || accessToken.isEmpty()) {
            emptyTextView.setText(R.string.floor_plan_no_site);
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }
        // Levels go first, because floor plan rows carry their level's name.
        step = Step.LEVELS;
        ApiClient.AccuwareManagement.getLevels(this, progressBar1, siteId, this);
    }

    @Override
    public void onSuccess(Object result) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // Any result that is not a list is treated as an error.
        if (!(result instanceof List)) {
            onError(null);
            return;
        }
        if (step == Step.LEVELS) {
            for (Object level : (List<?>) result) {
                LevelDetailModel model = (LevelDetailModel) level;
                levelNames.put(model.getId(), model.getName());
            }
            step = Step.FLOOR_PLANS;
            ApiClient.AccuwareManagement.getFloorPlans(this, progressBar1, siteId, this);
        } else if (step == Step.FLOOR_PLANS) {
            // The list is replaced, not appended, so it stays in step with the adapter's rows.
            floorPlans = new ArrayList<>();
            List<String> rows = new ArrayList<>();
            for (Object plan : (List<?>) result) {
                FloorPlanlModel model = (FloorPlanlModel) plan;
                floorPlans.add(model);
                String level = levelNames.get(model.getLevelId());
                // A plan whose level is unknown shows only its name, e.g. "Lobby" instead of
                // "Lobby - L1".
                rows.add(level == null ? model.getName() : model.getName() + " - " + level);
            }
            floorPlanList.setAdapter(new ArrayAdapter<>(this, R.layout.floor_plan_list_item, R.id.floor_plan_name, rows));
            emptyTextView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (step == Step.FINGERPRINTS && shownPlan != null) {
            startPositioning((List<?>) result);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    private void showFloorPlan(FloorPlanlModel plan) {
        shownPlan = plan;
        floorPlanList.setVisibility(View.GONE);
        detailView.setVisibility(View.VISIBLE);
        // The marker stays hidden until this plan's first position.
        marker.setVisibility(View.GONE);
        positionText.setText(R.string.floor_plan_locating);
        ImageLoadingSingleton.getInstance().displayImage(plan.getImageUrl(), floorPlanImage);
        step = Step.FINGERPRINTS;
        ApiClient.AccuwareManagement.getFingerprints(this, progressBar1, siteId, plan.getLevelId(), this);
    }

    /**
     * Hands the level's fingerprints to the library as its local start data and asks it for
     * positions. The access token is the Basic credentials "user:password", which the library
     * takes apart.
     */
    private void startPositioning(List<?> fingerprints) {
        // The text is split at the first colon: "a:b:c" gives user "a" and password "b:c". Without
        // a colon the whole text is the user and the password is empty.
        String credentials = new String(Base64.decode(accessToken, Base64.DEFAULT));
        int colon = credentials.indexOf(':');
        AccuwareIndoorsSettings settings = new AccuwareIndoorsSettings();
        settings.indoorsSiteID = siteId;
        settings.indoorsLevelID = shownPlan.getLevelId();
        settings.indoorsUsername = colon < 0 ? credentials : credentials.substring(0, colon);
        settings.indoorsPassword = colon < 0 ? "" : credentials.substring(colon + 1);
        settings.indoorsBeaconMode = EnumSet.of(AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode.BEACONS_IBEACON);

        final String initParams;
        try {
            JSONObject params = new JSONObject();
            // Each value is itself a JSON array written as a string, one entry per level; level
            // "12" gives "[12]". A level id that is not numeric ends here.
            params.put("levelIds", new JSONArray().put(Integer.parseInt(shownPlan.getLevelId())).toString());
            // The fingerprints are wrapped in an outer array, one list per level, to line up with
            // levelIds.
            params.put("fingerPrints", new JSONArray().put(new JSONArray(new Gson().toJson(fingerprints))).toString());
            params.put("metaData", new JSONArray().put(new JSONArray()).toString());
            initParams = params.toString();
        } catch (JSONException | NumberFormatException e) {
            // Positioning is not started; the message shows -1 where a library code would go.
            positionText.setText(getString(R.string.floor_plan_unavailable, -1));
            return;
        }
        // The manager is a singleton, so it gets the application context rather than this
        // activity.
        AccuwareLocationManager.getInstance().init(getApplicationContext(), settings,
                new AccuwareLocationManager.AccuwareLocationManagerAddOn() {
                    @Override
                    public void onDebugEvent(HashMap<String, Integer> debugInfo) {
                    }

                    @Override
                    public String getLocalInitParams() {
                        return initParams;
                    }
                });
        AccuwareLocationManager.getInstance().requestLocationUpdates(
                AccuwareLocationManager.INDOORS_PROVIDER_NAVIGATION, 1000, 0, this);
        locating = true;
    }

    /**
     * Does nothing when not locating, so back and onDestroy can both call it.
     */
    private void stopPositioning() {
        if (locating) {
            AccuwareLocationManager.getInstance().removeUpdates(this);
            locating = false;
        }
    }

    /** Puts the marker where the position falls between the plan's corners. */
    @Override
    public void onLocationChanged(Location location) {
        if (shownPlan == null) {
            return;
        }
        // The position is taken as a fraction of the plan's span. With top-left lng 10,
        // bottom-right lng 20 and a position at 12.5, across is 0.25.
        double across = (location.getLongitude() - shownPlan.getTopLeftLng()) / (shownPlan.getBottomRightLng() - shownPlan.getTopLeftLng());
        double down = (location.getLatitude() - shownPlan.getTopLeftLat()) / (shownPlan.getBottomRightLat() - shownPlan.getTopLeftLat());
        // A position outside the plan pins the marker to the nearest edge.
        across = Math.max(0, Math.min(1, across));
        down = Math.max(0, Math.min(1, down));
        // The marker is centred on the point: across 0.25 on an 800 px image with a 40 px marker
        // gives 200 - 20 = 180.
        marker.setTranslationX((float) (across * floorPlanImage.getWidth() - marker.getWidth() / 2.0));
        marker.setTranslationY((float) (down * floorPlanImage.getHeight() - marker.getHeight() / 2.0));
        marker.setVisibility(View.VISIBLE);
        // Across and down are shown as percentages.
        positionText.setText(getString(R.string.floor_plan_position, shownPlan.getName(), across * 100, down * 100, location.getAccuracy()));
    }

    /** An out-of-service status carries the library's error code in its extras. */
    @Override
    public void onStatusChanged(String provider, int status, Bundle info) {
        // The info bundle can be null; then only a non-null extras bundle leads to a message.
        Bundle extras = info == null ? null : info.getBundle(AccuwareLocationManager.BUNDLE_EXTRAS);
        if (status == AccuwareLocationManager.LOCATION_OUT_OF_SERVICE && extras != null) {
            marker.setVisibility(View.GONE);
            positionText.setText(getString(R.string.floor_plan_unavailable, extras.getInt(AccuwareLocationManager.BUNDLE_EXTRAS_ERROR_STATE)));
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onBackPressed() {
        // Back from a plan returns to the list and stops positioning instead of leaving the
        // screen.
        if (detailView.getVisibility() == View.VISIBLE) {
            stopPositioning();
            shownPlan = null;
            detailView.setVisibility(View.GONE);
            floorPlanList.setVisibility(View.VISIBLE);
            return;
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Stops updates before the activity goes, so the manager no longer calls this listener.
        stopPositioning();
        super.onDestroy();
    }
}
