/*
 * Shows a module's PDF content, either as one document or as a list of documents. When
 * moduleViewId holds an id other than "0", a detail fragment is added and it loads the document
 * itself by that id. Otherwise the adapter is created first and the PDF listing is requested, with
 * the result arriving in onSuccess or onError. A successful reply with exactly one entry opens
 * that document directly and titles the screen with it. Any other successful reply fills the
 * adapter and shows PDFListFragment, which takes the same adapter through getPdfListAdapter.
 */
package com.seltetix.create.app.v2.pdf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.pdf.fragment.PDFDetailFragment;
import com.seltetix.create.app.v2.pdf.fragment.PDFListFragment;
import com.seltetix.create.app.v2.pdf.model.PdfDetailModel;
import com.seltetix.create.app.v2.pdf.model.PdfListModel;

import java.util.HashMap;

public class PDFListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created only in the list branch of onCreate, so getPdfListAdapter returns null when a
     * moduleViewId was given.
     */
    private PdfListAdapter pdfListAdapter;
    /**
     * These three fields are assigned only on the single-entry success path, so the list fragment
     * receives null for them.
     */
    private String mPdfFile;
    private String mTitle;
    private String mDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setActionBar(false, R.layout.activity_about_us_container_layout, "");

        // For example, an id of "15" goes to the detail fragment, while "" or "0" requests the
        // listing.
        if (!TextUtils.isEmpty(this.moduleViewId) && !this.moduleViewId.equals("0")) {
            this.addFragment(R.id.fragment_container, PDFDetailFragment.newInstance(this.moduleViewId));

        } else {
            // The adapter must exist before the request, because onSuccess fills it and
            // PDFListFragment reads it back from this activity.
            pdfListAdapter = new PdfListAdapter(this);
            getPdfList();
        }
    }

    @Override
    public void onBackPressed() {

        finish();
        // The screen slides out to the right after the activity finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public PdfListAdapter getPdfListAdapter() {
        return pdfListAdapter;
    }

    private void getPdfList() {

        HashMap<String, String> map = ApiParameters.getPdfListMap(this);
        ApiClient.ModuleManagement.getPdfListing(this, this.progressBar1, map, this);
    }

    @Override
    public void onError(RestError error) {
        this.progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);

    }

    @Override
    public void onSuccess(Object response) {

        if (response != null && response instanceof PdfListModel) {
            try {

                PdfListModel pdfListModel = (PdfListModel) response;
                // A status other than "1" still shows the list fragment with an empty adapter,
                // which then shows its empty text. A null status throws and is handled by the
                // catch below.
                if (pdfListModel.getStatus().equals("1")) {

                    this.progressBar1.setProgressVisibility(View.INVISIBLE);

                    // With exactly one entry, the list is skipped and that entry's file is shown
                    // at once. With zero or several entries, the rows are added to the adapter and
                    // the list is shown.
                    if (pdfListModel.getInfo().size() == 1) {
                        PdfDetailModel pdfDetail = pdfListModel.getInfo().get(0);
                        mTitle = pdfDetail.getTitle();
                        mPdfFile = pdfDetail.getPdfFile();
                        mDescription = pdfDetail.getDescription();

                        setScreenTitle(mTitle);

                        this.addFragment(R.id.fragment_container, PDFDetailFragment.newInstance(PDFListActivity.this, mPdfFile, mDescription));
                    } else {
                        pdfListAdapter.addObjects(pdfListModel.getInfo());
                        this.addFragment(R.id.fragment_container, PDFListFragment.newInstance(PDFListActivity.this, mPdfFile, mDescription));
                    }
                } else {

                    this.progressBar1.setProgressVisibility(View.INVISIBLE);
                    this.addFragment(R.id.fragment_container, PDFListFragment.newInstance(PDFListActivity.this, mPdfFile, mDescription));
                }
            } catch (Exception e) {
                this.progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            // This branch handles a null response or one of another type.
            this.progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }
}
