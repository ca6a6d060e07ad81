/*
 * Loads the list of forms from the server as soon as the screen is created, and then chooses what
 * to show. If the response holds exactly one form, that form's detail opens at once with its name
 * as the title. Otherwise a FormListFragment is added, and it reads the same list back through
 * getList. The list field must therefore be set before that fragment is added. A bad response or a
 * request error hides the progress bar and shows the shared error dialog.
 */
package com.seltetix.create.app.v2.formwizard;

import android.os.Bundle;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.formwizard.fragment.FormDetailFragment;
import com.seltetix.create.app.v2.formwizard.fragment.FormListFragment;
import com.seltetix.create.app.v2.formwizard.model.FormDetailModel;
import com.seltetix.create.app.v2.formwizard.model.FormListModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FormsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Holds the form list from the last response with status "1". It stays null until then, so a
     * failed first load leaves FormListFragment with a null list.
     */
    ArrayList<FormDetailModel> _objWebsiteLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_about_us_container_layout, "");

        getForms();
    }

    /**
     * FormListFragment gets its rows from here when it builds its view. It receives this same list
     * object, not a copy.
     */
    public ArrayList<FormDetailModel> getList() {
        return _objWebsiteLinks;
    }


    /**
     * The result comes back asynchronously through onSuccess or onError on this activity.
     */
    private void getForms() {
        HashMap<String, String> map = ApiParameters.getFormListMap(FormsListActivity.this);
        ApiClient.ModuleManagement.getFormList(FormsListActivity.this, progressBar1, map, this);
    }


    @Override
    public void onSuccess(Object response) {

        if (response != null && response instanceof FormListModel) {
            try {
                FormListModel formListModel = (FormListModel) response;

                // Only status "1" counts as success. A null status or a null info list throws, and
                // the catch below turns that into the error dialog.
                if (formListModel.getStatus().equals("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);

                    _objWebsiteLinks = formListModel.getInfo();

                    // A single form skips the list screen entirely. Zero forms fall through to the
                    // list fragment, which then shows its empty text.
                    if (_objWebsiteLinks.size() == 1) {
                        setScreenTitle(_objWebsiteLinks.get(0).getName());
                        addFragment(R.id.fragment_container, FormDetailFragment.newInstance(this, _objWebsiteLinks.get(0).getUrl()));


                    } else {
                        addFragment(R.id.fragment_container, FormListFragment.newInstance(this));
                    }

                } else {
                    // On a non-success status the list fragment is still shown, reading whatever
                    // list is held; on a first load that is null, so the fragment shows its empty
                    // text.
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container, FormListFragment.newInstance(this));
                }

            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(FormsListActivity.this);
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(FormsListActivity.this);
        }
    }

    @Override
    public void onError(RestError restError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(FormsListActivity.this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
