package com.seltetix.create.app.v2.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class AltAudioRecorderTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void recordingIsWrittenThenPlayedAndShared() throws Exception {
        Activity recorder = StartApp.openModule(StartApp.openHome("DEMO2024"), "voiceRecord");
        // Before anything is recorded, playback and send are disabled.
        assertFalse(recorder.findViewById(R.id.StartPlaybackButton).isEnabled());
        assertFalse(recorder.findViewById(R.id.button_send).isEnabled());

        // The same button starts recording here and stops it on the second tap.
        recorder.findViewById(R.id.StartRecordingButton).performClick();
        // Playback stays disabled while recording.
        assertFalse(recorder.findViewById(R.id.StartPlaybackButton).isEnabled());
        StartApp.settle();
        recorder.findViewById(R.id.StartRecordingButton).performClick();
        StartApp.settle();
        // The recording always goes to this fixed name in the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "recordedFile.3gp");
        assertTrue(file.length() > 0);
        assertEquals(0, file.length() % 2);
        assertTrue(recorder.findViewById(R.id.StartPlaybackButton).isEnabled());

        recorder.findViewById(R.id.StartPlaybackButton).performClick();
        StartApp.settle();
        recorder.findViewById(R.id.button_send).performClick();
        // Send starts a chooser, and the real ACTION_SEND sits in its EXTRA_INTENT.
        Intent send = shadowOf(recorder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a file URI of the same recorded file.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
