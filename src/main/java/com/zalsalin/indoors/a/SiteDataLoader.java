/*
 * Sends authenticated GET requests to a configurable host and reports each result through a
 * FetchCallback. Setters may be called from any thread, and the volatile fields make their latest
 * values visible to the background thread that builds the request. runAsync runs performRequest
 * off the main thread and then calls dispatchResult on the main thread. The callback's hooks
 * therefore see fields already filled by onResponse.
 */
package com.zalsalin.indoors.a;

import android.os.AsyncTask;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;

public class SiteDataLoader {

    public static final String USER_AGENT = "nvz_indoors/" + SiteDataLoader.class.getSimpleName();

    private static final HttpHost DEFAULT_HOST = new HttpHost("positioning.example", 443, "https");
    private static final HttpHost LOCAL_HOST = new HttpHost("192.168.10.185", 8080, "http");

    private volatile HttpHost host = DEFAULT_HOST;
    private volatile UsernamePasswordCredentials credentials = new UsernamePasswordCredentials("", "");
    private volatile String userAgent;

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Only the scheme, host and port of the URL are kept. A URL with no explicit port gives port
     * -1, and a malformed one falls back to the default host.
     */
    public void setBaseUrl(String baseUrl) {
        try {
            URL url = new URL(baseUrl);
            host = new HttpHost(url.getHost(), url.getPort(), url.getProtocol());
        } catch (MalformedURLException e) {
            host = DEFAULT_HOST;
        }
    }

    public void setCredentials(String username, String password) {
        credentials = new UsernamePasswordCredentials(username, password == null ? "" : password);
    }

    /**
     * Builds only the path; for example, siteId 7 and levelsId 1,2 give
     * /api/v1/sites/7/nibundle/?levels=1,2&format=protobuf, and the host is supplied when the
     * request executes.
     */
    public void fetchNiBundle(String siteId, String levelsId, FetchCallback callback) {
        String path = "/api/v1/sites/" + siteId + "/nibundle/?levels=" + levelsId + "&format=protobuf";
        runAsync(new HttpGet(path), callback);
    }

    private void runAsync(final HttpRequest request, final FetchCallback callback) {
        // Anonymous AsyncTask so the callback is dispatched from onPostExecute().
        new AsyncTask <Void, Void, Void> () {
            @Override
            protected Void doInBackground(Void... params) {
                performRequest(request, callback);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                callback.dispatchResult();
            }
        }.execute();            
    }

    private void performRequest(HttpRequest request, FetchCallback callback) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            if (userAgent != null) {
                request.setHeader("User-Agent", userAgent);
            }
            request.addHeader("Accept-Encoding", "gzip");
            // Sends Basic credentials with the request instead of waiting for a challenge; false
            // selects the Authorization header, not the proxy one.
            request.addHeader(BasicScheme.authenticate(credentials, "US-ASCII", false));
            callback.startTime = System.currentTimeMillis();
            callback.onResponse(request, httpClient.execute(host, request), null);
        } catch (Exception e) {
            callback.onResponse(request, null, e);
        }
    }
}
