/*
 * Receives the outcome of one HTTP request and records it in public fields for the caller to read.
 * SiteDataLoader sets startTime and calls onResponse on a background thread. It later calls
 * dispatchResult on the main thread, which runs either onError or onSuccess; subclasses override
 * those two hooks. onResponse decides success: a failed request, a status other than 200, an
 * unreadable body or, for the JSON types, a parse failure each leave a message in error. readBody
 * fills body, inflating gzip itself, and stamps endTime.
 */
package com.zalsalin.indoors.a;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FetchCallback {

    public static final String TAG = "nvz_indoors/" + FetchCallback.class.getSimpleName();

    /**
     * Chooses whether onResponse parses the body: BYTE_ARRAY leaves only body set, while the JSON
     * types also fill jsonObject or jsonArray.
     */
    public static enum ResponseType { JSON_OBJECT, JSON_ARRAY, BYTE_ARRAY }

    private final ResponseType responseType;

    public long startTime;
    public long endTime;
    /**
     * Null means success; isSuccessful and dispatchResult both read only this field to decide the
     * outcome.
     */
    public String error;
    public String contentEncoding;
    public byte[] body;
    public JSONObject jsonObject;
    public JSONArray jsonArray;
    public HttpResponse response;

    public FetchCallback(ResponseType responseType) {
        this.responseType = responseType;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    protected void onSuccess() {
    }

    protected void onError() {
    }

    /**
     * Any status other than 200, even another 2xx such as 204, is an error whose text is the
     * status line.
     */
    protected void onResponse(HttpRequest request, HttpResponse response, Exception exception) {
        if (exception != null) {
            error = exception.toString();
        } else {
            this.response = response;

            int code = response.getStatusLine().getStatusCode();
            if (code == 200) {
                // A false return means readBody has already stored the error, so nothing more is
                // parsed.
                if (readBody(response.getEntity())) {
                    if (responseType == ResponseType.JSON_ARRAY || responseType == ResponseType.JSON_OBJECT) {
                        try {
                            if (responseType == ResponseType.JSON_OBJECT) {
                                jsonObject = new JSONObject(new String(body, "UTF8"));
                            } else {
                                jsonArray = new JSONArray(new String(body, "UTF8"));
                            }
                        } catch (Exception e) {
                            error = e.toString();
                        }
                    }
                }
            } else {
                error = response.getStatusLine().toString();
            }
        }
    }

    protected void dispatchResult() {
        if (error != null) {
            onError();
        } else {
            onSuccess();
        }
    }

    private boolean readBody(HttpEntity entity) {
        boolean success = false;
        GZIPInputStream stream = null;
        try {
            if(entity.getContentEncoding() != null && "gzip".equalsIgnoreCase(entity.getContentEncoding().getValue())) {
                contentEncoding = "gzip";
                byte[] buf = new byte[1024];
                stream = new GZIPInputStream(entity.getContent());
                int n = 0;
                ByteArrayOutputStream bos = null;
                try {
                    bos = new ByteArrayOutputStream();
                    while ((n = stream.read(buf)) != -1) {
                        bos.write(buf, 0, n);
                    }
                    body = bos.toByteArray();
                } finally {
                    if (bos != null) {
                        bos.close();
                    }
                }
            } else {
                body = EntityUtils.toByteArray(entity);
            }
            // Set only after the whole body is read, so endTime minus startTime covers both
            // request and download; on failure it keeps its old value.
            endTime = System.currentTimeMillis();
            success = true;
        } catch(Exception exception) {
            error = exception.toString();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception exception) {
                // Ignore.
            }
        }
        return success;
    }
}
