/*
 * Shows the PDF rows that the host activity has already loaded, using the host's own
 * PdfListAdapter. The host must be a PDFListActivity, since the adapter is fetched by casting
 * getActivity(). The list background takes the config's odd-row colour, and the empty text is
 * shown when the adapter has no rows at the time the view is created. newInstance stores a file
 * URL and description as arguments under this class's own keys, which differ from the
 * ViewPdfActivity keys.
 */
package com.seltetix.create.app.v2.pdf.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.pdf.PDFListActivity;
import com.seltetix.create.app.v2.pdf.PdfListAdapter;

public class PDFListFragment extends BaseFragment {
    private TextView empty_text_view;
    private PdfListAdapter mPDFListAdapter;
    private GenericProgressDialog progressBar1;
    private static final String PDF_FILE_NAME = "pdf_file";

    private static final String PDF_DESCRIPTION = "description";

    public static Fragment newInstance(Context context, String
            mPdfFile, String mDescription) {
        PDFListFragment fragment = new PDFListFragment();

        Bundle b = new Bundle();

        b.putString(PDF_FILE_NAME, mPdfFile);
        b.putString(PDF_DESCRIPTION, mDescription);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_pdflist, null, false);
        empty_text_view = (TextView) view.findViewById(R.id.empty_text_view);
        ListView pdflist = (ListView) view.findViewById(R.id.pdf_list_view);
        // Sharing the adapter means the rows added by PDFListActivity.onSuccess appear here.
        mPDFListAdapter = ((PDFListActivity) getActivity()).getPdfListAdapter();

        pdflist.setAdapter(mPDFListAdapter);
        // There is no try block, so a missing or unparseable colour throws while the view is being
        // created.
        pdflist.setBackgroundColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        pdflist.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        // This creates a non-cancelable loading dialog for each created view.
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        pdflist.setAdapter(mPDFListAdapter);
        // The count is checked only once, at creation, so rows added later do not hide the empty
        // text.
        if (mPDFListAdapter.getCount() == 0) {
            empty_text_view.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
