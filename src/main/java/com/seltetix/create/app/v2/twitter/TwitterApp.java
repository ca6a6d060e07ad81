package com.seltetix.create.app.v2.twitter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Shares a text and an image on Twitter for the check-in, loyalty and QR reward screens. Without a
 * stored access token the TwitterDialog first shows Twitter's authorize page; its callback URL
 * carries the token, which is kept in the preferences until resetAccessToken. The tweet window of
 * the same dialog then sends the text to the status update address, and the outcome goes to the
 * ReponseListener.
 */
public class TwitterApp {

    /**
     * Only controls whether PostTask prints the stack trace of a failed post.
     */
    public static boolean mDebug = false;

    static final String AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize?oauth_consumer_key=";
    static final String UPDATE_URL = "https://api.twitter.com/1.1/statuses/update.json";
    static final String TOKEN_KEY = "twitter_access_token";

    private final Context context;
    private final String consumerKey;
    private ReponseListener listener;

    public interface ReponseListener {
        void onError(String value);

        void onComplete(String value);
    }

    public TwitterApp(Context context, String consumerKey, String consumerSecret) {
        this.context = context;
        this.consumerKey = consumerKey;
    }

    public void setListener(ReponseListener listener) {
        this.listener = listener;
    }

    /**
     * With the token gone, the next updateStatus opens the authorize page again.
     */
    public void resetAccessToken() {
        SavedPreferences.getInstance().removeValue(TOKEN_KEY);
    }

    /**
     * Opens the dialog: the sign-in page first when no token is stored, else the tweet window
     * filled with the message and the image (or the media file, when one is given).
     */
    public void updateStatus(final String message, final Bitmap image, final File mediaFile) {
        // A one-element array lets the anonymous listener reach the dialog it is being passed to,
        // which a final local cannot do in its own initializer.
        final TwitterDialog[] dialog = new TwitterDialog[1];
        dialog[0] = new TwitterDialog(context, AUTHORIZE_URL + consumerKey, TypefaceUtil.getTypeFace(),
                new TwitterDialog.TwDialogListener() {
                    @Override
                    public void onComplete(String value) {
                        // The dialog hands over the tweet text; it is sent off the main thread.
                        new PostTask().execute(value);
                    }

                    @Override
                    public void onError(String value) {
                        if (listener != null) {
                            listener.onError(value);
                        }
                    }

                    @Override
                    public void onProcess(String value) {
                        // Only the callback carries a verifier; moves between Twitter's own pages
                        // do not sign the user in.
                        Uri uri = Uri.parse(value);
                        String token = uri.getQueryParameter("oauth_token");
                        // Both the verifier and the token must be present before the user counts
                        // as signed in.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("oauth_verifier")) && !TextUtils.isEmpty(token)) {
                            SavedPreferences.getInstance().saveStringValue(token, TOKEN_KEY);
                            showTweetWindow(dialog[0], message, image, mediaFile);
                        }
                    }
                });
        dialog[0].show();
        // A missing or empty token both mean not signed in.
        if (TextUtils.isEmpty(SavedPreferences.getInstance().getStringValue(TOKEN_KEY))) {
            dialog[0].loadUrl(AUTHORIZE_URL + consumerKey);
        } else {
            showTweetWindow(dialog[0], message, image, mediaFile);
        }
    }

    private static void showTweetWindow(TwitterDialog dialog, String message, Bitmap image, File mediaFile) {
        // A media file wins over the bitmap when both are given.
        if (mediaFile != null) {
            dialog.showTweetWindow(message, mediaFile);
        } else {
            dialog.showTweetWindow(message, image);
        }
    }

    /**
     * Sends the tweet text with the stored token; the answer's status decides which listener
     * method hears of it.
     */
    private class PostTask extends AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible there.
         */
        private boolean posted;

        @Override
        protected String doInBackground(String... text) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Authorization", "OAuth oauth_consumer_key=\"" + consumerKey
                        + "\", oauth_token=\"" + SavedPreferences.getInstance().getStringValue(TOKEN_KEY) + "\"");
                OutputStream out = connection.getOutputStream();
                // Form-encoded body, e.g. "hi there" is sent as "status=hi+there".
                out.write(("status=" + URLEncoder.encode(text[0], "UTF-8")).getBytes("UTF-8"));
                out.close();
                // Only 200 counts as posted; any other code, other 2xx codes included, goes to
                // onError.
                posted = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                // On failure the text is the code and reason, e.g. "401 Unauthorized".
                return posted ? context.getString(R.string.twitter_posted)
                        : connection.getResponseCode() + " " + connection.getResponseMessage();
            } catch (Exception e) {
                if (mDebug) {
                    e.printStackTrace();
                }
                // Any exception leaves posted false, so the listener hears this through onError.
                return context.getString(R.string.twitter_failed) + " " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Without a listener the outcome is dropped.
            if (listener == null) {
                return;
            }
            if (posted) {
                listener.onComplete(result);
            } else {
                listener.onError(result);
            }
        }
    }
}
