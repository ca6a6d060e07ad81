package com.seltetix.create.app.v2.cameratab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class CameraActivityTest {

    private StandInServer server;
    private Activity camera;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        camera = StartApp.openModule(StartApp.openHome("DEMO2024"), "camera");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Makes an app with this package and activity answer the intent. */
    private void installApp(Intent intent, String packageName, String activity) {
        // The package name must be set on both activityInfo and applicationInfo. The activity name
        // is the package plus "." plus the activity.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.packageName = app.activityInfo.applicationInfo.packageName = packageName;
        app.activityInfo.name = packageName + "." + activity;
        // Registered on the activity's package manager, so resolving this intent finds the app.
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 200×120 PNG. The preview sizes asserted later come from these dimensions.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps "choose from gallery" and hands back a 200x120 picture as the gallery would. */
    private Uri pickPicture() throws Exception {
        camera.findViewById(R.id.camera_choose_from_gallery).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The for-result start also sits in the plain started-activity queue. Draining it here
        // leaves that queue to the later send, and keeps the null check at 624 true.
        shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File file = new File(camera.getCacheDir(), "picked.png");
        writePicture(file);
        Uri picked = Uri.fromFile(file);
        // Handed back as a gallery returns a pick: RESULT_OK with the picture's URI as the data.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return picked;
    }

    @Test
    public void pickedPictureIsPreviewedAndSentToTheMerchant() throws Exception {
        Uri picked = pickPicture();
        // While the preview shows, the choose buttons' layout is hidden.
        assertEquals(View.GONE, camera.findViewById(R.id.relativeLayout1).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.image_preview_layout).getVisibility());
        Bitmap preview = ((BitmapDrawable) ((ImageView) camera.findViewById(R.id.camera_image_view)).getDrawable()).getBitmap();
        // The gallery preview is 100 wide from the 200-pixel picture, i.e. half size.
        assertEquals(100, preview.getWidth());

        // A mail app is registered for image sends, and the send intent is then aimed at that
        // package explicitly.
        installApp(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), "com.google.android.gm", "ComposeActivityGmail");
        camera.findViewById(R.id.send_us_photo_button).performClick();
        // The send goes through a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(camera).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", send.getComponent().getPackageName());
        assertArrayEquals(new String[]{"info@demo-mosque.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(picked, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Once sent, the choose layout shows again.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.relativeLayout1).getVisibility());
    }

    @Test
    public void photoTakenWithTheCameraIsPreviewed() throws Exception {
        // Registered first so the capture intent resolves to a camera app.
        installApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera", "Capture");
        camera.findViewById(R.id.camera_choose_from_camera_button).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The app names the photo's file through EXTRA_OUTPUT. The test writes the picture there,
        // as a camera would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        // With EXTRA_OUTPUT the result carries no data, so the app must read the file it named.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.image_preview_layout).getVisibility());
        Bitmap preview = ((BitmapDrawable) ((ImageView) camera.findViewById(R.id.camera_image_view)).getDrawable()).getBitmap();
        // The camera preview is asserted at the full 120-pixel height of the picture written.
        assertEquals(120, preview.getHeight());
    }

    @Test
    public void withNoMailAppNothingIsSentAndCancelGoesBack() throws Exception {
        pickPicture();
        // No mail app is registered in this test, so sending only shows the toast.
        camera.findViewById(R.id.send_us_photo_button).performClick();
        assertEquals("No Email client found.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivity());
        camera.findViewById(R.id.photo_cancel_button).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.relativeLayout1).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.image_preview_layout).getVisibility());
    }
}
