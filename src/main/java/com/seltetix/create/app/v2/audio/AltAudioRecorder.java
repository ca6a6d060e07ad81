/*
 * Records microphone audio to a file on external storage, plays it back and shares it, using one
 * toggle button for recording and one for playback. Each start click launches an AsyncTask, and
 * each stop click only clears a boolean flag that the task's background loop polls, so a stop
 * takes effect after the current buffer. Both tasks read and write the static path set in the
 * constructor, and the share button attaches a file built from the same location to a send intent.
 * onCreate sizes the views as fractions of the device dimensions.
 */
package com.seltetix.create.app.v2.audio;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.createappv2.masjid_agung.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.ModuleBaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AltAudioRecorder extends ModuleBaseActivity {
	RecordAudio recordTask;
	ProgressBar progress_bar;
	ImageView mic;
	PlayAudio playTask;
	Button startRecordingButton, startPlaybackButton, share_button;

	public Uri mFileUri = null;

	/**
	 * RecordAudio and PlayAudio check these flags in their background loops. Each task sets its
	 * flag to true when it starts, and clearing the flag is how a loop is asked to stop.
	 */
	boolean isRecording = false;
	boolean isPlaying = false;

	/**
	 * Recording and playback use the same sample rate. With mono 16-bit samples, one second of
	 * audio is 11025 shorts, or 22050 bytes in the file.
	 */
	int frequency = 11025;
	int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * This field is static, so it is shared by every instance and reassigned each time an instance
	 * is constructed.
	 */
	private static String mFileName = null;
	AudioTrack audioTrack;

	/**
	 * True means the next click on that button starts an action. Each click flips the value after
	 * acting, so clicks alternate between start and stop.
	 */
	boolean mStartRecording = true;
	boolean mStartPlaying = true;

	public AltAudioRecorder() {
		mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
		mFileName += "/recordedFile.3gp";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_alt_audio_recorder, "");
		
		startRecordingButton = (Button) findViewById(R.id.StartRecordingButton);
		startPlaybackButton = (Button) findViewById(R.id.StartPlaybackButton);
		share_button = (Button) findViewById(R.id.button_send);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

		startRecordingButton.setOnClickListener(start_recording_listener);
		startPlaybackButton.setOnClickListener(start_playing_listener);
		startPlaybackButton.setEnabled(false);
		share_button.setOnClickListener(share_voice_listener);
		share_button.setEnabled(false);

		mic = (ImageView) findViewById(R.id.galleryIconImageView);

		RelativeLayout.LayoutParams mic_param = (RelativeLayout.LayoutParams) mic
				.getLayoutParams();
		// The microphone image keeps a fixed aspect ratio tied to screen height. For a
		// deviceHeight of 1000, the height is 450 and the width is (int) 259.65, which is 259.
		mic_param.width = (int) ((deviceHeight * 0.45f) * 0.577f);
		mic_param.height = (int) (deviceHeight * 0.45f);
		mic.setLayoutParams(mic_param);
		
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		RelativeLayout.LayoutParams linearLayout1_param = (RelativeLayout.LayoutParams)linearLayout1.getLayoutParams();
		linearLayout1_param.width = (int) ((deviceWidth * 0.92f));
		linearLayout1_param.topMargin = (int) ((deviceHeight * 0.02f));
		linearLayout1_param.height = (int) (deviceHeight * 0.15f);
		linearLayout1.setLayoutParams(linearLayout1_param);
		
		LinearLayout.LayoutParams progress_bar_param = (LinearLayout.LayoutParams) progress_bar.getLayoutParams();
		progress_bar_param.width = (int) ((deviceWidth * 0.80f));
		progress_bar_param.height = (int) ((deviceHeight * 0.03f));
		progress_bar.setLayoutParams(progress_bar_param);
		
		
		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		RelativeLayout.LayoutParams relativeLayout1_param = (RelativeLayout.LayoutParams)relativeLayout1.getLayoutParams();
		relativeLayout1_param.height = (int) ((deviceHeight * 0.14f));
		relativeLayout1.setLayoutParams(relativeLayout1_param);
		
		
		RelativeLayout.LayoutParams StartRecordingButton_param = (RelativeLayout.LayoutParams) startRecordingButton.getLayoutParams();
		StartRecordingButton_param.height = (int) ((deviceHeight * 0.10f));
		StartRecordingButton_param.width = (int) ((deviceHeight * 0.10f));
		StartRecordingButton_param.leftMargin = (int) ((deviceWidth * 0.02f));
		StartRecordingButton_param.rightMargin = (int) ((deviceWidth * 0.02f));
		startRecordingButton.setLayoutParams(StartRecordingButton_param);
		
		
		RelativeLayout.LayoutParams StartPlaybackButton_param = (RelativeLayout.LayoutParams) startPlaybackButton.getLayoutParams();
		StartPlaybackButton_param.height = (int) ((deviceHeight * 0.10f));
		StartPlaybackButton_param.width = (int) ((deviceHeight * 0.10f));
		startPlaybackButton.setLayoutParams(StartPlaybackButton_param);
		
		RelativeLayout.LayoutParams button_send_param = (RelativeLayout.LayoutParams) share_button.getLayoutParams();
		button_send_param.height = (int) ((deviceHeight * 0.10f));
		button_send_param.width = (int) ((deviceHeight * 0.10f));
		share_button.setLayoutParams(button_send_param);
	}

	View.OnClickListener start_recording_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mStartRecording) {
				record();
				startRecordingButton.setBackgroundResource(R.drawable.record_start);
				// record() enables these buttons before it returns, so these calls must come after
				// it to leave them disabled while recording runs.
				startPlaybackButton.setEnabled(false);
				share_button.setEnabled(false);
			} else {
				stopRecording();
				startRecordingButton.setBackgroundResource(R.drawable.record_stop);
				startPlaybackButton.setEnabled(true);
				startPlaybackButton.setBackgroundResource(R.drawable.play);
				share_button.setEnabled(true);
			}
			mStartRecording = !mStartRecording;

		}
	};

	View.OnClickListener start_playing_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mStartPlaying) {
				play();
				startPlaybackButton.setBackgroundResource(R.drawable.pause);
			} else {
				stopPlaying();
				startPlaybackButton.setBackgroundResource(R.drawable.play);
			}
			mStartPlaying = !mStartPlaying;
		}
	};

	View.OnClickListener share_voice_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// This rebuilds the path the constructor stored in mFileName. Both must name the same
			// file, or the attachment will not be the recording.
			File my_audio = new File(Environment.getExternalStorageDirectory(),
					"recordedFile.3gp");
			mFileUri = Uri.fromFile(my_audio);

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("audio/3gp");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.voiceRecordShareTitle));
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.voiceRecordShareMsg));
			sendIntent.putExtra(Intent.EXTRA_STREAM, mFileUri);
			startActivity(Intent.createChooser(sendIntent, "Email:"));
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			// On the home key, the current track is stopped and the playback flag is cleared
			// before the activity finishes.
			audioTrack.stop();
			stopPlaying();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		stopPlaying();
		// The image loader singleton's memory cache is cleared before the screen is left.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void play() {
		startPlaybackButton.setEnabled(true);
		share_button.setEnabled(true);
		playTask = new PlayAudio();
		playTask.execute();
	}

	public void stopPlaying() {
		// Only the flag is cleared here. PlayAudio tests it before each chunk, so the chunk
		// already being written still plays.
		isPlaying = false;
	}

	public void record() {
		startPlaybackButton.setEnabled(true);
		share_button.setEnabled(true);
		recordTask = new RecordAudio();
		recordTask.execute();
	}

	public void stopRecording() {
		isRecording = false;
	}

	private class RecordAudio extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			isRecording = true;

			DataOutputStream dos = null;
			AudioRecord audioRecord = null;
			try {

				// Raw 16-bit PCM samples are written straight to the file
				dos = new DataOutputStream(
						new BufferedOutputStream(new FileOutputStream(
								mFileName)));

				// getMinBufferSize returns a size in bytes. The same number is used as a count of
				// shorts for the array and for each read.
				int bufferSize = AudioRecord.getMinBufferSize(frequency,
						channelConfiguration, audioEncoding);
				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.MIC, frequency,
						channelConfiguration, audioEncoding, bufferSize);

				short[] buffer = new short[bufferSize];

				audioRecord.startRecording();

				int r = 0;

				// The loop runs until stopRecording clears the flag. Each read blocks until
				// samples arrive and returns the number of shorts filled.
				while (isRecording) {

					int bufferReadResult = audioRecord.read(buffer, 0,
							bufferSize);

					for (int i = 0; i < bufferReadResult; i++) {
						progress_bar.setProgress(0);
						// writeShort stores each sample big-endian, which matches the readShort
						// calls in PlayAudio.
						dos.writeShort(buffer[i]);

						double rmsdb = 0;
						// This is a per-sample magnitude scaled by the read count, not a running
						// sum. For a sample of 1000 with 1024 shorts read, sqrt(1000000 / 1024) is
						// 31.25, so the bar shows 31. The int product cannot overflow, because
						// even (-32768) squared is 1073741824.
						double sum = buffer[i] * buffer[i];
						double amplitude = sum / bufferReadResult;
						rmsdb += Math.sqrt(amplitude);
						progress_bar.setProgress((int) rmsdb);
					}

					// r counts the buffers read. onProgressUpdate is empty, so publishing the
					// count changes nothing on screen.
					publishProgress(new Integer(r));
					r++;
				}

				audioRecord.stop();

			} catch (Throwable t) {
				Log.e("AudioRecord", "Recording Failed");
			} finally {
				// The recorder and the stream are released in finally, so the microphone and the
				// file are freed even when a read or write throws.
				if (audioRecord != null) {
					audioRecord.release();
				}
				if (dos != null) {
					try {
						dos.close();
					} catch (IOException e) {
						Log.e("AudioRecord", "Closing file failed");
					}
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Void result) {

			// This runs on the UI thread once the recording loop has ended.
			startRecordingButton.setEnabled(true);
			startPlaybackButton.setEnabled(true);
			share_button.setEnabled(true);

		}
	}

	private class PlayAudio extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			isPlaying = true;

			int bufferSize = AudioTrack.getMinBufferSize(frequency,
					channelConfiguration, audioEncoding);
			// Playback works in chunks of a quarter of the minimum byte size, counted in shorts.
			// For 2048 bytes that gives 512 shorts, or 1024 bytes per write.
			short[] audiodata = new short[bufferSize / 4];

			try {
				DataInputStream dis = new DataInputStream(
						new BufferedInputStream(new FileInputStream(mFileName)));

				audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						frequency, channelConfiguration, audioEncoding,
						bufferSize, AudioTrack.MODE_STREAM);

				audioTrack.play();

				// The outer loop ends when stopPlaying clears the flag or when available() reports
				// no bytes left in the file.
				while (isPlaying && dis.available() > 0) {
					int i = 0;
					// This fills the chunk from the file until it is full or the file runs out,
					// reading each sample in the big-endian order RecordAudio wrote.
					while (dis.available() > 0 && i < audiodata.length) {
						audiodata[i] = dis.readShort();
						i++;
					}
					audioTrack.write(audiodata, 0, audiodata.length);
				}

				dis.close();

			} catch (Throwable t) {
				Log.e("AudioTrack", "Playback Failed");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// When playback finishes, the button goes back to the play icon on the UI thread.
			startPlaybackButton.setBackgroundResource(R.drawable.play);
		}
	}
}
