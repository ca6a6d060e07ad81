/*
 * Shows the user's position on a map, finds the nearest contact coordinate from a check-in model,
 * and, if that contact is within the model's range, sends a check-in request whose response
 * decides which message to show. The model must be set through setCheckInDetailModel before the
 * activity starts; if it is null, onCreate stops after the base setup. Location updates registered
 * in onCreate are removed in onDestroy. The nearest coordinates and the user's position are kept
 * in fields and passed to Pathview by the "Get Here" menu item.
 */
package com.seltetix.create.app.v2.checkin;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.checkin.model.CheckInContactModel;
import com.seltetix.create.app.v2.checkin.model.CheckInDetailModel;
import com.seltetix.create.app.v2.checkin.model.CheckInUserListModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CheckInLocationActivity extends ModuleBaseActivity implements LocationListener,ApiInterface.OnComplete{
	private GoogleMap gmap;
	private double user_latitude,user_longitude;
	/**
	 * Distances in meters from the user to each contact, filled once by calculateDifference and
	 * then sorted ascending.
	 */
	private List<Float> dist_list=new ArrayList<Float>();
	private List<CheckInContactModel> contactList=new ArrayList<CheckInContactModel>();
	private LocationManager locationManager;
	/**
	 * Static, so it outlives this instance and is handed on to CheckInDetailActivity when the user
	 * leaves.
	 */
	private static CheckInDetailModel checkInObject;
	private String deviceId;
	/**
	 * Local copy of the model's check-in count; updateData increments it on success and writes it
	 * back to checkInObject.
	 */
	private int counter;
	/**
	 * Reads rest_lat, rest_long and the user coordinates at click time, so it sends whatever
	 * calculateDifference and the latest location update left in those fields.
	 */
	View.OnClickListener getherelistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) 
		{
			
			Intent s = new Intent(CheckInLocationActivity.this, Pathview.class);
			s.putExtra("latitude", rest_lat);
			s.putExtra("longitude", rest_long);
			Log.i("in sendrest_lat"+rest_lat,"rest_long"+rest_long);
			s.putExtra("user_longitude",user_longitude);
			s.putExtra("user_latitude",user_latitude);
			startActivity(s);
		}
	};

	private double rest_lat;
	private double rest_long;
	private String  discount_percentage;
	private String check_in_difference;
	private String range_difference;
	/**
	 * Status code parsed from the server reply; it stays 0 when the reply's counter is empty,
	 * which sends updateData down the success branch.
	 */
	private int check_in_counter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setActionBar, since window features must be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if(checkInObject != null){
		    setActionBar(false, R.layout.map, "");
		    discount_percentage=checkInObject.getDiscountPercentage();
		    check_in_difference=checkInObject.getCheckInDifference();
		    range_difference=checkInObject.getRangeDifference();
		    counter = checkInObject.getCounter();
		    try{
		    contactList =checkInObject.getContact();
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
		    // With no telephony radio, the ANDROID_ID setting is used; otherwise the device id is
		    // read and falls back to ANDROID_ID if permission is denied.
		    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		    int phoneType = telephonyManager.getPhoneType();
		    if (TelephonyManager.PHONE_TYPE_NONE == phoneType) {
		    	deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		    } else {
		    	try {
		    		deviceId = telephonyManager.getDeviceId();
		    	} catch (SecurityException e) {
		    		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		    	}
		    }

		    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		    if (status == ConnectionResult.SUCCESS) {

		    	// Getting reference to the SupportMapFragment of the map layout
		    	SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);

		    	// Getting GoogleMap object from the fragment
		    	gmap = fm.getMap();

		    	// Enabling MyLocation Layer of Google Map
		    	gmap.setMyLocationEnabled(true);
		    	gmap.animateCamera(CameraUpdateFactory.zoomTo(10));


		    	// Getting LocationManager object from System Service LOCATION_SERVICE
		    	locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		    	// Creating a criteria object to retrieve provider
		    	Criteria criteria = new Criteria();

		    	// Getting the name of the best provider
		    	String provider = locationManager.getBestProvider(criteria, true);

		    	// Getting Current Location; with location services off there is no provider and no fix
		    	Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);

		    	// Applies the last known fix at once so the distance check below uses it; without
		    	// one, the user coordinates are still zero when distances are computed.
		    	if(location!=null){
		    		onLocationChanged(location);
		    	}

		    	if (provider != null) {
		    		// Later updates only move the camera; they don't re-run the distance check.
		    		locationManager.requestLocationUpdates(provider, 2000, 0, this);
		    	}
		    	calculateDifference();;

		    }
		}
	}

	
	/**
	 * Must be called before starting this activity, because onCreate reads the static field.
	 */
	public static void setCheckInDetailModel(CheckInDetailModel object){
		checkInObject = object;
	}
	
	@Override
	public void onBackPressed() {
		navigateToCheckInDetail();
	}

	@Override
	protected void onDestroy() {
		if(locationManager!=null){
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items itself, so onOptionsItemSelected only matches items added elsewhere.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title, case-insensitively, not by id.
		if (item.getTitle().toString().equalsIgnoreCase("Get Here")) {
			setResult(RESULT_OK);
			Intent s = new Intent(CheckInLocationActivity.this, Pathview.class);
			s.putExtra("latitude", rest_lat);
			s.putExtra("longitude", rest_long);
			Log.i("in sendrest_lat"+rest_lat,"rest_long"+rest_long);
			s.putExtra("user_longitude",user_longitude);
			s.putExtra("user_latitude",user_latitude);
			startActivity(s);
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	
	/**
	 * Runs once from onCreate, so the check uses the user position known at that moment.
	 */
	private void calculateDifference(){
		try{
			for(int i =0;i<contactList.size();i++){
			double restaurant_lat=Double.parseDouble(contactList.get(i).getLatitude());
			double restaurant_long=Double.parseDouble(contactList.get(i).getLongitude());
			float dist=distFrom(user_latitude, user_longitude, restaurant_lat, restaurant_long);
			System.out.println("Distance is:"+dist);
			// The strict less-than keeps the first contact on a tie: distances 500, 300, 300
			// select the second contact's coordinates.
			if(dist_list.isEmpty() || dist<Collections.min(dist_list)){
				rest_lat=restaurant_lat;
				rest_long=restaurant_long;
			}
			dist_list.add(dist);
			}
			
			// With an empty contact list, get(0) below throws, and the catch only prints the
			// trace, so neither a check-in nor a snackbar follows.
			dist_list=sortList();
			float smallest_value=dist_list.get(0);
			// The range string is parsed as a float and compared with meters from distFrom; a
			// value equal to the range still counts as in range.
			if(smallest_value<=Float.parseFloat(checkInObject.getRangeDifference())){
				checkInUser("0");
			}else{
				SnackBar mSnackBar = new SnackBar(this, getString(R.string.get_closer), "Ok",
						new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						onBackPressed();
					}
				});
				mSnackBar.setDismissTimer(1000000);
				mSnackBar.show();
			}

			}catch(Exception e){
				e.printStackTrace();
			}
	
		
		}
	
	private  void navigateToCheckInDetail() {
		Intent intent = new Intent(CheckInLocationActivity.this, CheckInDetailActivity.class);
		CheckInDetailActivity.setCheckInDetailModel(checkInObject);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	private List<Float> sortList(){
		 // Float.compare orders ascending, so index 0 holds the nearest distance.
		 Collections.sort(dist_list, new DistanceComparator());
		return dist_list;
		
	}
	 private class DistanceComparator implements Comparator<Float>
	    {

	        public int compare(Float  first,Float   second)
	        {
	            return Float.compare(first, second);
	        }
	    }
	
	private void checkInUser(String counter_checkin){

		// The dialog is kept in a field so onSuccess and onError can hide its progress indicator.
		progressBar1 = new GenericProgressDialog(CheckInLocationActivity.this);
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));
		// Sends the model id, the device id from onCreate and the given counter string, here
		// always "0".
		HashMap<String, String> map=ApiParameters.getCheckInMap(CheckInLocationActivity.this, checkInObject.getId()+"",deviceId,counter_checkin);
		ApiClient.ModuleManagement.checkInUser(CheckInLocationActivity.this,progressBar1, map, CheckInLocationActivity.this);

	}

	@Override
	public void onSuccess(Object response) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		// Anything other than a CheckInUserListModel, including null, is treated as a failure.
		if (response == null || !(response instanceof CheckInUserListModel)) { 
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(CheckInLocationActivity.this);
			return;
		}
		try 
		{
			CheckInUserListModel checkInUserListModel = (CheckInUserListModel) response;
			discount_percentage=checkInUserListModel.getInfo().getDiscountPercentage();
			check_in_difference=checkInUserListModel.getInfo().getCheckInDifference();
			range_difference=checkInUserListModel.getInfo().getRangeDifference();
			// The counter is parsed only when present; a non-numeric value throws into the catch
			// below and shows the error dialog.
			if(!TextUtils.isEmpty(checkInUserListModel.getInfo().getCheckInCounter()))
				check_in_counter=Integer.parseInt(checkInUserListModel.getInfo().getCheckInCounter());
			updateData();
		} 
		catch (Exception e) 
		{
			progressBar1.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(CheckInLocationActivity.this);
		}
	}

	@Override
	public void onError(RestError error) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(CheckInLocationActivity.this);
	}
	private void updateData()
	{
		// Codes 201, 202 and 203 each show a message whose button returns to the detail screen,
		// and 203 includes the waiting hours from check_in_difference. Any other value counts as a
		// successful check-in.
		if(check_in_counter==201){
			SnackBar mSnackBar = new SnackBar(CheckInLocationActivity.this, getString(R.string.no_more_checkin_available), getString(R.string.ok),
					new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					navigateToCheckInDetail();
				}
			});
			mSnackBar.setDismissTimer(1000000);mSnackBar.show();

		}
		else if(check_in_counter==203){


			SnackBar mSnackBar = new SnackBar(CheckInLocationActivity.this,  getString(R.string.you_are_back_too_soon)+" "+check_in_difference+" "+getString(R.string.after_hours_checkin), getString(R.string.ok),new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					navigateToCheckInDetail();
				}
			});
			mSnackBar.setDismissTimer(1000000);mSnackBar.show();
		}
		else{
			if(check_in_counter==202){
				SnackBar mSnackBar = new SnackBar(CheckInLocationActivity.this, getString(R.string.no_more_checkin_available), getString(R.string.ok),
						new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						navigateToCheckInDetail();
					}
				});
				mSnackBar.setDismissTimer(1000000);mSnackBar.show();
			}else{
				// Only the success branch raises the count.
				counter=counter+1;
				Bundle bundle = new Bundle();
				bundle.putString("message", getString(R.string.successfully_checked_in));
				bundle.putBoolean("cancelable", false);
				GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
				FragmentManager fm = getFragmentManager();
				customDialogFragment.show(fm, "");
			}	
		}
		// Written back in every branch, so the detail screen sees the current count.
		checkInObject.setCounter(counter);

	}




	// Distance in meters between two coordinates (spherical law of cosines)
	public static float distFrom(double lat1, double lon1, double lat2, double lon2) {

		double theta = lon1 - lon2;
		// Spherical law of cosines; the result is the cosine of the central angle between the
		// points.
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
				+ Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		// acos gives the angle in radians, converted to degrees of arc.
		dist = rad2deg(Math.acos(dist));
		// 60 nautical miles per degree of arc, times 1.1515 for statute miles.
		dist = dist * 60 * 1.1515;
		// Miles to kilometers to meters, with the double turned into a float through its string
		// form. One degree of arc gives 60 × 1.1515 = 69.09 miles, which is about 111.19 km or
		// 111190 m.
		return Float.parseFloat(String.valueOf(dist* 1.609344*1000));
	}


	private static double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private static double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Overwrites the user coordinates that "Get Here" passes to Pathview.
		user_latitude= location.getLatitude();

		// Getting longitude
		user_longitude = location.getLongitude();

		// Creating a LatLng object for the current location
		LatLng latLng = new LatLng(user_latitude, user_longitude);

		// Showing the current location in Google Map
		gmap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

		// Zoom in the Google Map
		gmap.animateCamera(CameraUpdateFactory.zoomTo(10));
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
}
