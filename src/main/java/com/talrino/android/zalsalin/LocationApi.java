package com.talrino.android.zalsalin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

/**
 * Client of the positioning server's tracking calls. requestLocation posts the scans as a form to
 * {serverUrl}/api/v1/sites/{siteId}/locate/ with the fields scans ("id,age,rssi;..."), device_id,
 * levels (comma separated, empty for all) and status (0 still, 1 moved, 2 unknown), under basic
 * authentication with the account's username and password. The server answers a JSON object
 * {"levelId", "lat", "lng", "prec", "source"}, or "{}" when it cannot resolve the scans; the text
 * goes to onSuccess, and a transport error or a status other than 200 to onFailure. Calls run on
 * a background thread and report on the main thread.
 */
public class LocationApi {

    static final String DEFAULT_SERVER_URL = "https://location-server.example";
    private static final String PREFS = "zalsalin_location_api";

    private final Context context;
    /** The server of the last request, used by ScanUploader. */
    volatile String serverUrl = DEFAULT_SERVER_URL;

    public LocationApi(Context context) {
        this.context = context;
    }

    /** An id made once per installation and kept in the app's preferences. */
    public String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public void requestLocation(String serverUrl, String scans, String deviceId, String username, String password,
                                String siteId, List<Integer> levelIds, int status, AsyncCallback<String, String> callback) {
        this.serverUrl = serverUrl;
        String form = "scans=" + encode(scans) + "&device_id=" + encode(deviceId)
                + "&levels=" + encode(join(levelIds)) + "&status=" + status;
        post(serverUrl + "/api/v1/sites/" + encode(siteId) + "/locate/", username, password,
                "application/x-www-form-urlencoded", form.getBytes(), callback);
    }

    /** Posts body to url in the background and reports the answer's text on the main thread. */
    void post(final String url, final String username, final String password, final String contentType,
              final byte[] body, final AsyncCallback<String, String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("LocationApi") {
            public void run() {
                String response = null;
                String error;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    String auth = (username == null ? "" : username) + ":" + (password == null ? "" : password);
                    conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        response = read(conn.getInputStream());
                        error = null;
                    } else {
                        error = "HTTP " + code;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    error = e.toString();
                }
                final String result = response;
                final String failure = error;
                main.post(new Runnable() {
                    public void run() {
                        if (failure == null) callback.onSuccess(result);
                        else callback.onFailure(failure);
                    }
                });
            }
        }.start();
    }

    static String join(List<Integer> levelIds) {
        StringBuilder sb = new StringBuilder();
        if (levelIds != null) {
            for (Integer id : levelIds) sb.append(sb.length() > 0 ? "," : "").append(id);
        }
        return sb.toString();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) bos.write(buf, 0, n);
        in.close();
        return bos.toString("UTF-8");
    }
}
