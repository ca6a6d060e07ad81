/*
 * Shows a list of contact numbers for a module and lets the user call one of them. onCreate picks
 * one of two requests from moduleViewId: an empty or "0" id loads the whole list for the app and
 * current relation, and any other id loads a single entry. Both responses come back to onSuccess,
 * which tells them apart by type, fills numbersList, sorts it when it is a full list and binds it
 * through setData. A tap on a row goes through make_call, which either reports that the device
 * cannot place calls or asks for confirmation before dialing.
 */
package com.seltetix.create.app.v2.essential_numbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EssentialNumberActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
    private ArrayList<EssentialNumberDetailModel> numbersList;
    private EssentialNumberAdapter esstentialNumberAdapter;
    private TextView emptyTextView;
    private ArrayList<EssentialNumberDetailModel> numbersSortedList;
    /**
     * Number of the last tapped row, set by item_detail_listener just before make_call runs.
     */
    private String calling_number;

    /**
     * Reads the tapped row from the adapter rather than from numbersList; after setData both refer
     * to the same list, so the positions match.
     */
    AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EssentialNumberDetailModel item_detail = (EssentialNumberDetailModel) esstentialNumberAdapter.getItem(position);
            calling_number = item_detail.getContactNumber();
            make_call(calling_number, EssentialNumberActivity.this);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_essential_number, "");
        numbersList = new ArrayList<EssentialNumberDetailModel>();
        numbersSortedList = new ArrayList<EssentialNumberDetailModel>();
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        // A null id, an empty id and "0" all mean that no single entry was chosen, so the full
        // list is requested.
        if (TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")) {
            getEssentialNumbers();
        } else {
            getDetail();
        }
    }

    private void getDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(this, progressBar1,
                ApiParameters.getChildViewMap(this, moduleViewId), this);
    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void call(String number) {
        if (number != null) {
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse(number));
            startActivity(i);
        }
    }

    private void getEssentialNumbers() {
        ApiClient.ModuleManagement.getEssentialNumbers(this, progressBar1,
                ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object response) {
        // The activity is the callback for both requests, so the class of the response decides
        // which one finished.
        if (response != null && response instanceof EssentialNumberListModel) {
            try {
                EssentialNumberListModel essentialNumberListModel = (EssentialNumberListModel) response;
                // Any status other than "1" shows the empty message, while a null status or info
                // list throws inside the try and ends in the error dialog instead.
                if (essentialNumberListModel.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    numbersList = essentialNumberListModel.getInfo();
                    if (numbersList.size() == 0) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        // sortList reorders numbersList itself, so setData binds the sorted order.
                        sortList();
                        setData();
                    }
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else if (response != null && response instanceof ModuleViewModel) {
            // Gson leaves the untyped info field as a LinkedTreeMap; turning it into a JSON tree
            // and parsing that again yields a typed EssentialNumberDetailModel.
            LinkedTreeMap<?,?> yourMap = (LinkedTreeMap<?,?>)((ModuleViewModel) response).getInfo();
            Gson gson = new Gson();
            JsonObject info = gson.toJsonTree(yourMap).getAsJsonObject();
            EssentialNumberDetailModel essentialNumberDetailModel = gson.fromJson(info.toString(),EssentialNumberDetailModel.class);
            if (essentialNumberDetailModel != null) {
                // The single entry replaces any earlier rows, and a one-item list needs no
                // sorting.
                numbersList.clear();
                numbersList.add(essentialNumberDetailModel);
                setData();
            } else {
                ApiClient.showErrorDialog(this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    private void setData() {
        // A new adapter is built on every call, and it wraps numbersList itself rather than a
        // copy.
        esstentialNumberAdapter = new EssentialNumberAdapter(this, numbersList);
        ListView numberListViewew = (ListView) findViewById(R.id.number_list_view);
        numberListViewew.setAdapter(esstentialNumberAdapter);
        numberListViewew.setFadingEdgeLength(0);
        numberListViewew.setCacheColorHint(0);
        // The list background uses the odd-row bar color, the same color that getView gives the
        // rows at positions 0, 2, 4 and so on.
        numberListViewew.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel()
                .getGlobalOddRowBarColor().trim()));
        numberListViewew.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        numberListViewew.setOnItemClickListener(item_detail_listener);
    }

    /*
     * method to make call this phone number.
     *
     */
    public void make_call(String phone_number, final Context context) {
        // TelephonyManager reports PHONE_TYPE_NONE on a device with no phone radio, such as a
        // Wi-Fi-only tablet; that case shows the not-supported dialog and sends no call intent.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            call_deniend(context);
        } else {
            // The dialog title shows the raw number, and only the Call button adds the tel:
            // prefix, so 5551234 is dialed as tel:5551234 through ACTION_CALL, which places the
            // call directly instead of opening the dialer.
            final String phoneNumber = phone_number;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(phoneNumber);
            builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Intent.ACTION_CALL);
                    String p = "tel:" + phoneNumber;
                    i.setData(Uri.parse(p));
                    context.startActivity(i);
                }
            });

            builder.setNegativeButton(getString(com.youku.player.ui.R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss(); // CLOSE THE DIALOG BOX
                }
            });
            // create() builds a dialog that is not kept; show() builds its own dialog and displays
            // it.
            builder.create();
            builder.show();
        }
    }

    /**
     * Tells the user that calling is not available; the OK button only closes the dialog.
     */
    public final void call_deniend(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.callingNotSupported));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    private List<EssentialNumberDetailModel> sortList() {
        // Both fields then point at the same list, so Collections.sort reorders numbersList in
        // place and the method returns that same object.
        numbersSortedList = numbersList;
        Collections.sort(numbersSortedList, new SortOrderComparator());
        return numbersSortedList;
    }

    private class SortOrderComparator implements Comparator<EssentialNumberDetailModel> {
        public int compare
                (EssentialNumberDetailModel first, EssentialNumberDetailModel second) {
            // Orders entries by ascending sort order: comparing 2 with 5 gives -3, so the first
            // entry goes ahead; the difference is cast to int before it is returned.
            return (int) (first.getSortOrder() - (second.getSortOrder()));
        }
    }
}
