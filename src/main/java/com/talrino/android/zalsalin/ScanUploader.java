package com.talrino.android.zalsalin;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.talrino.android.zalsalin.AccuwareIndoorsSettings.AccuwareIndoorsBeaconMode;
import com.talrino.android.zalsalin.AccuwareIndoorsSettings.AccuwareIndoorsImageStorageOptions;
import com.zalsalin.indoors.LocationEngine.IndoorsLocation;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.EnumSet;
import java.util.List;

/**
 * Camera fix of the tracking provider: takes one preview frame from the rear or the front camera
 * (as the beacon mode says), and when FrameAnalyzer finds it bright and contrasted enough, posts it
 * as JPEG to {server}/api/v1/sites/{siteId}/images/ with the scan-based location (lat, lng, level
 * when known), device_id, levels, status and storage (the mask of the image storage options) as
 * query fields. The server answers like the locate call; a location in the answer is the camera
 * fix. The callback always gets onSuccess: success is false when no frame, no usable frame or no
 * location came back, and the caller then keeps its scan-based location.
 */
public class ScanUploader {

    private final LocationApi locationApi;

    public ScanUploader(Context context, LocationApi locationApi) {
        this.locationApi = locationApi;
    }

    public static class UploadResult {
        public final boolean success;
        public final IndoorsLocation location;

        UploadResult(boolean success, IndoorsLocation location) {
            this.success = success;
            this.location = location;
        }
    }

    public void upload(final IndoorsLocation location, final String username, final String password, final String deviceId,
                       EnumSet<AccuwareIndoorsBeaconMode> beaconMode, final EnumSet<AccuwareIndoorsImageStorageOptions> storage,
                       final List<Integer> levelIds, final int status, final AsyncCallback<Void, UploadResult> callback) {
        int facing = beaconMode.contains(AccuwareIndoorsBeaconMode.BEACONS_CAMERA_FRONT)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        final Camera camera = openCamera(facing);
        if (camera == null) {
            callback.onSuccess(new UploadResult(false, null));
            return;
        }
        try {
            final Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] frame, Camera cam) {
                    cam.stopPreview();
                    cam.release();
                    if (frame == null || !FrameAnalyzer.hasContrast(frame, size.width, size.height)) {
                        callback.onSuccess(new UploadResult(false, null));
                        return;
                    }
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    new YuvImage(frame, ImageFormat.NV21, size.width, size.height, null)
                            .compressToJpeg(new Rect(0, 0, size.width, size.height), 80, jpeg);
                    send(jpeg.toByteArray(), location, username, password, deviceId, storage, levelIds, status, callback);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            camera.release();
            callback.onSuccess(new UploadResult(false, null));
        }
    }

    private static Camera openCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    return Camera.open(id);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private void send(byte[] jpeg, final IndoorsLocation location, String username, String password, String deviceId,
                      EnumSet<AccuwareIndoorsImageStorageOptions> storage, List<Integer> levelIds, int status,
                      final AsyncCallback<Void, UploadResult> callback) {
        int mask = 0;
        for (AccuwareIndoorsImageStorageOptions option : storage) mask |= option.intValue();
        StringBuilder url = new StringBuilder(locationApi.serverUrl).append("/api/v1/sites/")
                .append(LocationApi.encode(location.buildingId)).append("/images/?device_id=").append(LocationApi.encode(deviceId))
                .append("&levels=").append(LocationApi.encode(LocationApi.join(levelIds)))
                .append("&status=").append(status).append("&storage=").append(mask);
        if (location.x != null && location.y != null) url.append("&lat=").append(location.x).append("&lng=").append(location.y);
        if (location.levelNumber != null) url.append("&level=").append(location.levelNumber);
        locationApi.post(url.toString(), username, password, "image/jpeg", jpeg, new AsyncCallback<String, String>() {
            @Override
            public void onFailure(String error) {
                callback.onSuccess(new UploadResult(false, null));
            }

            @Override
            public void onSuccess(String response) {
                IndoorsLocation fix = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    fix = new IndoorsLocation(location.buildingId, obj.getInt("levelId"),
                            obj.getDouble("lat"), obj.getDouble("lng"), obj.getDouble("prec"));
                } catch (Exception e) {
                    // no location in the answer
                }
                callback.onSuccess(new UploadResult(fix != null, fix));
            }
        });
    }
}
