/*
 * Displays a PDF inside a WebView by loading a hosted viewer page with the file URL appended. The
 * fragment starts in one of two ways: from an argument bundle that already holds the file URL, or
 * from a child view id that leads to an API fetch first. In onCreateView the arguments take
 * priority. For the fetch, the response's untyped info map is turned back into a PdfDetailModel
 * through Gson, and the screen title and displayed file are taken from it. The WebView's progress
 * callbacks drive progressBar1, and lifecycle pauses and resumes are forwarded to the WebView.
 */
package com.seltetix.create.app.v2.pdf.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.createappv2.masjid_agung.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.pdf.ViewPdfActivity;
import com.seltetix.create.app.v2.pdf.model.PdfDetailModel;

public class PDFDetailFragment extends BaseFragment {
    /**
     * The id is held only in a field, not in the arguments, so onCreateView sees it only on the
     * instance built by newInstance(String).
     */
    private String childViewId;
    private String mPdfFile;
    private WebView pdfWebView;


    /**
     * The arguments use the ViewPdfActivity keys, and onCreateView reads only the file URL back
     * from them.
     */
    public static PDFDetailFragment newInstance(Context context, String
            mPdfFile, String mDescription) {


        PDFDetailFragment fragment = new PDFDetailFragment();
        Bundle b = new Bundle();

        b.putString(ViewPdfActivity.FILE_NAME_KEY, mPdfFile);
        b.putString(ViewPdfActivity.DESCRIPTION_KEY, mDescription);

        fragment.setArguments(b);

        return fragment;
    }

    public static PDFDetailFragment newInstance(String moduleViewId) {

        PDFDetailFragment fragment = new PDFDetailFragment();
        fragment.childViewId = moduleViewId;
        return fragment;

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_view_pdf, container, false);
        this.setProgressDialog();
        pdfWebView = (WebView) view.findViewById(R.id.webView1);

        // With neither arguments nor a child view id, the WebView stays empty.
        if (getArguments() != null) {
            mPdfFile = getArguments().getString(ViewPdfActivity.FILE_NAME_KEY);
            this.showPDF(mPdfFile);
        } else if (!TextUtils.isEmpty(this.childViewId)) {
            getPdfDetail();
        }

        return view;
    }

    private void getPdfDetail() {

        progressBar1.setProgressVisibility(View.VISIBLE);
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), this.childViewId), new ApiInterface.OnComplete() {

            @Override
            public void onSuccess(Object result) {
                // A result that is null or of another type is ignored, and no dialog is shown.
                if (result != null && result instanceof ModuleViewModel) {
                    // Gson decodes untyped JSON objects into LinkedTreeMap. Converting the map
                    // back to a JSON tree lets fromJson fill PdfDetailModel by its field names.
                    LinkedTreeMap<?, ?> yourMap = (LinkedTreeMap<?, ?>) ((ModuleViewModel) result).getInfo();
                    Gson gson = new Gson();
                    // Convert Map to JsonElement
                    JsonObject info = gson.toJsonTree(yourMap).getAsJsonObject();

                    PdfDetailModel pdfDetailModel = gson.fromJson(info.toString(), PdfDetailModel.class);

                    if (pdfDetailModel != null) {
                        setScreenTitle(pdfDetailModel.getTitle());
                        mPdfFile = pdfDetailModel.getPdfFile();
                        showPDF(mPdfFile);
                    } else {
                        ApiClient.showErrorDialog(getActivity());
                    }
                }
            }

            @Override
            public void onError(RestError error) {

                ApiClient.showErrorDialog(getActivity());
            }
        });
    }


    void showPDF(String file_url) {

        // JavaScript is enabled because the viewer page relies on it to render the document.
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        String url = file_url;

        // The file URL is appended as given, as the url query parameter of the viewer page.
        pdfWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);

        // Page start shows the progress indicator and page finish hides it. Each call to showPDF
        // replaces the client.
        pdfWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(final WebView view, final String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar1.setProgressVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                Log.d("test", "test");
                progressBar1.setProgressVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers lifecycle calls made before onCreateView has assigned the WebView.
        if (pdfWebView != null) {
            pdfWebView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (pdfWebView != null) {
            pdfWebView.onResume();
        }


    }

}
