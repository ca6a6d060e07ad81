/*
 * Binds a list of PDF entries to ListView rows. Each row shows a title and two buttons. The view
 * button opens ViewPdfActivity with the entry's file URL, title and description as extras. The
 * download button queues a system DownloadManager request that saves the file into a "download"
 * folder on external storage, under the URL's last path segment. Row colours alternate by position
 * using the app config, and the backing list changes through clearlist, addObject and addObjects,
 * each of which refreshes the view.
 */
package com.seltetix.create.app.v2.pdf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.pdf.model.PdfDetailModel;

import java.io.File;
import java.util.ArrayList;

public class PdfListAdapter extends GenericBaseAdapter {

    /**
     * Holds the URL of the download button clicked most recently; it is one field shared by every
     * row.
     */
    String file_name;
    /**
     * Rows appear in list order. Changing this list directly, rather than through the methods
     * below, does not notify the ListView.
     */
    public ArrayList<PdfDetailModel> pdfList = new ArrayList<PdfDetailModel>();

    public PdfListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return pdfList.size();
    }

    @Override
    public Object getItem(int position) {
        return pdfList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PdfDetailModel pdfDetailModel = pdfList.get(position);


        ViewHolder viewHolder = null;
        // A recycled row reuses the holder stored in its tag, which avoids repeated findViewById
        // lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.pdf_list_view, null);
            viewHolder = new ViewHolder();
            viewHolder.pdf_title_text_view = (ListingTitleTextView) convertView.findViewById(R.id.pdf_title_text_view);
            viewHolder.view_pdf_button = (Button) convertView.findViewById(R.id.view_pdf_button);
            viewHolder.download_pdf_button = (Button) convertView.findViewById(R.id.download_pdf_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The minimum height is 12% of deviceHeight; for example, 2000 px gives 240 px.
        convertView.setMinimumHeight((int) (deviceHeight * 0.12f));

        // Tags are reset on every bind because a recycled row still carries the previous entry's
        // values, and the click listeners read the tags at click time.
        viewHolder.download_pdf_button.setTag(pdfDetailModel.getPdfFile());
        viewHolder.view_pdf_button.setTag(position);
        viewHolder.view_pdf_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PdfListAdapter.this.context, ViewPdfActivity.class);
                // The position is read back from the tag and used as an index into pdfList when
                // the button is clicked.
                int pos = (Integer) v.getTag();
                intent.putExtra(ViewPdfActivity.FILE_NAME_KEY, pdfList.get(pos).getPdfFile());
                intent.putExtra(ViewPdfActivity.TITLE_KEY, pdfList.get(pos).getTitle());
                intent.putExtra(ViewPdfActivity.DESCRIPTION_KEY, pdfList.get(pos).getDescription());

                PdfListAdapter.this.context.startActivity(intent);
                ((Activity) PdfListAdapter.this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        viewHolder.download_pdf_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_name = (String) v.getTag();
                System.out.println("File name is:"+file_name);
                // With external storage at /storage/emulated/0, the folder is
                // /storage/emulated/0/download/.
                String strForder = Environment.getExternalStorageDirectory() + "/" + "download" + "/";
                File fileForlder = new File(strForder);
                // mkdirs has no effect if the folder already exists, and its result is not
                // checked.
                fileForlder.mkdirs();
                // A URL whose path ends in /files/guide.pdf is saved as the folder path followed
                // by guide.pdf.
                String strPdfFileName = strForder + Uri.parse(file_name).getLastPathSegment();

                System.out.println("file name in on click:"+file_name);
                ArrayList<String> downloadURIList = new ArrayList<String>();
                downloadURIList.add(file_name);
                downloadURIList.add(Uri.parse(file_name).getLastPathSegment());
                // The request URI is the first list element, which is the clicked URL itself.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURIList.get(0)));
                request.setDestinationUri(Uri.fromFile(new File(strPdfFileName)));
                ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);

            }
        });
        viewHolder.pdf_title_text_view.setText(pdfDetailModel.getTitle());
        try {
            // Position 0 and the other even positions use the config's "Odd" colours, while odd
            // positions use the "Even" ones.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
                viewHolder.pdf_title_text_view.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            } else {
                convertView.setBackgroundColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
                viewHolder.pdf_title_text_view.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Each mutator calls notifyDataSetChanged so the ListView redraws with the new contents.
     */
    public void clearlist() {
        pdfList.clear();
        notifyDataSetChanged();
    }


    public void addObject(PdfDetailModel menu) {
        pdfList.add(menu);
        notifyDataSetChanged();
    }

    public void addObjects(ArrayList<PdfDetailModel> menu) {

        pdfList.addAll(menu);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ListingTitleTextView pdf_title_text_view;
        Button view_pdf_button;
        Button download_pdf_button;
    }
}
