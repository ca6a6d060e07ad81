/*
 * Shows a grid of images read from a remote JSON feed whose address comes from the module's
 * configured social link. onCreate binds the grid to an empty adapter and asks ApiClient for the
 * link. onSuccess stores the first entry's redirect URL in urlString and, if it is non-empty,
 * starts GetImagesTask. The task downloads that URL on a background thread and parses
 * data[].images.low_resolution.url, publishing each image so the grid fills item by item.
 * onPostExecute hides the progress bar, shows the empty text for an empty array, and only then
 * enables taps that open the gallery at the tapped position.
 */
package com.seltetix.create.app.v2.instagram;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstagramActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {
    private static final String TOKENURL = "https://api.instagram.com/oauth/access_token";
    public final static String APIURL = "https://api.instagram.com/v1";
    TextView emptyTextView;
    SavedPreferences sp;
    InstagramAdapter adapter;
    String request_token, error;
    ProgressDialog pd;
    String urlString = "";
    private String mAccessTokenString;
    GridView instagram_grid;
    private String mTokenURLString;

    ArrayList<String> image_urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout id is handed to setActionBar, and the findViewById calls below look up views
        // from that layout, so they must come after it.
        setActionBar(true, R.layout.activity_instagramm, "");

        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        sp = SavedPreferences.getInstance();
        adapter = new InstagramAdapter(this);

        instagram_grid = (GridView) findViewById(R.id.instagram_grid);
        instagram_grid.setAdapter(adapter);
        // A zero fading edge and a cache color hint of 0 (transparent) stop the grid from drawing
        // a solid fill behind its rows while scrolling.
        instagram_grid.setFadingEdgeLength(0);
        instagram_grid.setCacheColorHint(0);

        // The reply comes back asynchronously to onSuccess or onError, because this activity is
        // passed as the OnComplete listener.
        getSocialUrl();
    }

    private void getSocialUrl() {
        ApiClient.ModuleManagement.getSocialUrl(this, progressBar1, ApiParameters.getAppId(this),
                GlobalSingleton.currentlyRelationId, "instagram",
                this);
    }

    @Override
    public void onSuccess(Object response) {
        // The progress bar is hidden before the reply is inspected, so it disappears whatever the
        // outcome.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        // The instanceof test is false for null, so the null check adds no separate case.
        if (response != null && response instanceof SocialLinkListModel) {
            try {
                SocialLinkListModel listModel = (SocialLinkListModel) response;

                // Only status "1" proceeds; any other status shows the empty text instead of an
                // error.
                if (listModel.getStatus().equals("1")) {
                    // Only the first link entry is used; an empty info list throws here and ends
                    // in the error dialog below.
                    urlString = listModel.getInfo().get(0).getRedirectUrl();

                    if (urlString.length() > 0) {
                        new GetImagesTask().execute();
                    } else {
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // This also catches a null status or a null redirect URL, because calling equals
                // or length on null throws inside the try.
                ApiClient.showErrorDialog(this);
            }
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns null on a malformed URL or I/O failure; the caller then skips parsing.
     */
    public String getInstagramImages(String url_string) {
        String result = null;
        try {

            // This opens a blocking network connection, which is why it is only called from
            // doInBackground.
            URL url = new URL(url_string);
            InputStream is = url.openConnection().getInputStream();
            // If streamToString throws partway through, result stays null and the IOException
            // branch logs the failure.
            result = streamToString(is);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void navigateToZoomImageScreen(View v, int pos) {
        Intent intent = new Intent(this, ShowGalleryImageActivity.class);
        Bundle mBundle = new Bundle();

        // The whole list goes to the gallery through a static setter, so only the position travels
        // in the Intent.
        ShowGalleryImageActivity.setImageList(adapter.getAllList());

        mBundle.putSerializable("position", pos);
        intent.putExtras(mBundle);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Generic arguments: no input, ZoomImageModel progress items delivered to the UI thread, and
     * no result value.
     */
    private class GetImagesTask extends AsyncTask<Void, ZoomImageModel, Void> {

        String url = null;
        /**
         * This is set only when the feed parses and has an empty data array. A failed download or
         * a JSON error leaves it false, so the empty text stays hidden then.
         */
        boolean length_zero = false;

        @Override
        protected Void doInBackground(Void... params) {

            String result = getInstagramImages(urlString);
            // Returning early still runs onPostExecute, which hides the progress bar.
            if (result == null) {
                return null;
            }

            try {
                JSONObject json = new JSONObject(result);

                // A missing "data" key throws JSONException, which is caught below and ends
                // parsing.
                JSONArray instagramArray = json.getJSONArray("data");
                if (instagramArray.length() == 0) {
                    length_zero = true;
                }
                // Each element must contain images.low_resolution.url. A missing key stops the
                // loop, but images already published stay in the grid.
                for (int i = 0; i < instagramArray.length(); i++) {

                    JSONObject urlJson = instagramArray.getJSONObject(i);
                    JSONObject Jurl = urlJson.getJSONObject("images");
                    JSONObject Jlow = Jurl.getJSONObject("low_resolution");
                    url = Jlow.getString("url");

                    ZoomImageModel sModel = new ZoomImageModel();
                    sModel.setImage(url);
                    System.out.println("Image URL:" + url);
                    // Each model is handed to onProgressUpdate on the UI thread, which is the only
                    // thread that touches the adapter.
                    publishProgress(sModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onProgressUpdate(ZoomImageModel... values) {
            ZoomImageModel dd = values[0];
            adapter.addObject(dd);
            // Notifying after every item redraws the grid as each image arrives; for example, 20
            // items cause 20 refreshes.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void result) {
            progressBar1.setProgressVisibility(View.GONE);
            if (length_zero) {
                emptyTextView.setVisibility(View.VISIBLE);
            }
            // The listener is attached only after loading ends, so taps made while images are
            // still arriving do nothing.
            instagram_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    navigateToZoomImageScreen(view, position);

                }
            });
        }

    }

    /**
     * A null stream gives "". Lines are joined without separators, so "a\nb" becomes "ab", which
     * is harmless for JSON.
     */
    public String streamToString(InputStream is) throws IOException {
        String str = "";

        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;

            try {
                // InputStreamReader is built without a charset, so the platform default decodes
                // the bytes.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                reader.close();
            } finally {
                // The finally block closes the stream even when readLine throws; the exception
                // still reaches getInstagramImages.
                is.close();
            }

            str = sb.toString();
        }

        return str;
    }
}
