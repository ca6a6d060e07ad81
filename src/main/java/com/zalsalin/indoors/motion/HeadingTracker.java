/*
 * Turns Android sensor events into a compass azimuth, a gyroscope-integrated heading and step
 * counts, and pushes each to registered listeners. start obtains the system services, resets the
 * reported values, loads a cached magnetic declination, begins network location updates and
 * registers the accelerometer, gravity, rotation-vector and gyroscope sensors; stop undoes the
 * registrations. onSensorChanged dispatches each event by sensor type to a handler that updates
 * shared fields. The rotation-vector handler writes azimuth, pitch and roll, and the gyroscope
 * handler reads pitch and roll to project its rates onto the vertical axis. Accelerometer samples
 * go to StepDetector together with the current gravity estimate, and declination from location is
 * added to the azimuth and cached in shared preferences.
 */
package com.zalsalin.indoors.motion;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class HeadingTracker implements SensorEventListener {
	private static final String TAG = "nvz_indoors/" + HeadingTracker.class.getSimpleName();

	private SensorManager sensorManager;
	private LocationManager locationManager;
	private Display display;

	private LocationListener locationListener;
	private Sensor accelerometer;
	private Sensor gravitySensor;
	private Sensor rotationSensor;
	private Sensor gyroscope;

	private SharedPreferences prefs;

	private float[] accelValues = new float[3];
	private float[] gravityValues = new float[3];
	private float[] rotationValues = new float[3];
	/**
	 * 4x4 matrices are used; getRotationMatrixFromVector and getOrientation both accept 16
	 * entries.
	 */
	private float[] rotationMatrix = new float[16];
	private float[] remappedMatrix = new float[16];
	private float[] orientationAngles = new float[3];
	/**
	 * Degrees from orientationAngles[0], shifted by declination once one is known.
	 */
	private double azimuth;
	/**
	 * Degrees accumulated from gyroscope rates starting at zero, with no wrapping to 0..360, or a
	 * copy of azimuth when no gyroscope exists.
	 */
	private double trueHeading;
	/**
	 * NaN means no declination is known yet, and azimuth then stays magnetic.
	 */
	private double declination;
	private long lastGyroTimestamp = 0;

	/**
	 * The last values sent to listeners, kept as the base for the 0.5-degree change thresholds.
	 */
	private double lastReportedAzimuth;
	private double lastReportedTrueHeading;
	private double lastSavedDeclination;

	@SuppressWarnings("unused")
	private boolean headingFrozen = false;
	/**
	 * Radians written by the rotation-vector handler and read by the gyroscope handler; they stay
	 * zero until the first rotation event.
	 */
	private float pitch = 0.0f;
	private float roll = 0.0f;
	private static final double TILT_LIMIT_RAD = Math.toRadians(65);


	/**
	 * A single instance lives across start/stop cycles, so its smoothing history and walk state
	 * persist between them.
	 */
	private final StepDetector stepDetector = new StepDetector();


	/* ----------------------------------------------------------------------- */
	/* Public interface                                                        */
	/* ----------------------------------------------------------------------- */

	public static class HeadingListener {
		/**
		 * Empty default bodies let a listener override only the callbacks it needs.
		 */
		public void onAzimuthChanged(double azimuth) {}
		public void onTrueHeadingChanged(double trueHeading) {}
		public void onDeclinationChanged(double declination) {}
		public void onStep(int steps) {}
	}

	/**
	 * Can run again after stop: managers and sensors looked up once are reused, while declination
	 * and the reported values are reset.
	 */
	public void start(Context context) {
		if (sensorManager == null) {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		}
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		// Reset values
		declination = Double.NaN;
		// With the saved value at zero, a cached declination of, say, 0.3 is applied but
		// saveDeclination neither writes nor notifies it, because it lies within 0.5 of zero.
		lastSavedDeclination = 0.0;
		lastReportedAzimuth = 0.0;
		lastReportedTrueHeading = 0.0;

		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// Location comes first so a cached declination is set before the sensors start producing
		// azimuths.
		startLocationUpdates(context);

		registerAccelerometerAndGravity();
		registerRotationVector();
		registerGyroscope();
	}

	public void stop() {
		stopLocationUpdates();

		// Relies on start having run, since sensorManager is only obtained there.
		sensorManager.unregisterListener(this);
	}

	public void addListener(HeadingListener listener) {
		// Duplicates are not checked; a listener added twice gets every callback twice.
		listeners.add(listener);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			handleAccelerometer(event);
			break;
		case Sensor.TYPE_GRAVITY:
			handleGravity(event);
			break;
		case Sensor.TYPE_ROTATION_VECTOR:
			handleRotationVector(event);
			break;
		case Sensor.TYPE_GYROSCOPE:
			handleGyroscope(event);
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public double getAzimuth() {
		return azimuth;
	}

	public double getTrueHeading() {
		return trueHeading;
	}

	/* ----------------------------------------------------------------------- */
	/* Private interface                                                       */
	/* ----------------------------------------------------------------------- */

	private boolean isLocationAllowed() {
		// Returns true unconditionally, so every block it guards runs.
		return true;
	}

	private boolean isGyroAllowed() {
		return true;
	}


	private void registerAccelerometerAndGravity() {
		if (accelerometer == null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}

		// tuneForSensor accepts null and then keeps the default threshold.
		stepDetector.tuneForSensor(accelerometer);

		if (gravitySensor == null) {
			gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		}
		if (gravitySensor != null) {
			sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private void registerRotationVector() {
		if (isLocationAllowed()) {
			if (rotationSensor == null) {
				rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			}
			if (rotationSensor != null) {
				sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	private void registerGyroscope() {
		if (isGyroAllowed()) {
			if (gyroscope == null) {
				gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			}
			if (gyroscope != null) {
				// With a gyroscope, the true heading is relative to the device's direction when
				// start ran, not to north.
				resetTrueHeading();
				sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	private void handleAccelerometer(SensorEvent event) {
		// Copied out because the handlers keep the values after the event returns.
		System.arraycopy(event.values, 0, accelValues, 0, 3);

		if (gravitySensor == null) {
			// Without a gravity sensor, estimate gravity by low-pass filtering the accelerometer
			for (int i = 0; i < 3; i++) {
				// Low-pass filter: from zero with a steady 9.8 reading, the estimate is
				// 9.8*(1-0.9^n), so about 22 samples reach 90 percent.
				gravityValues[i] = 0.9f * gravityValues[i] + 0.1f * accelValues[i];
			}
		}

		// event.timestamp is in nanoseconds; dividing by 1000000 gives the milliseconds
		// StepDetector expects.
		int stepsNow = stepDetector.detectStep(event.timestamp / 1000000, accelValues, gravityValues);
		if (stepsNow > 0) {
			notifyStep(stepsNow);
		}
	}

	private void handleGravity(SensorEvent event) {
		System.arraycopy(event.values, 0, gravityValues, 0, 3);
	}

	private void handleRotationVector(SensorEvent event) {
		System.arraycopy(event.values, 0, rotationValues, 0, 3);
		SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationValues);
		// Remaps so the azimuth refers to the top of the screen; an unmatched rotation value
		// leaves remappedMatrix from the previous event.
		switch (display.getRotation()) {
		case Surface.ROTATION_0:
			System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, 16);
			break;
		case Surface.ROTATION_90:
			SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remappedMatrix);
			break;
		case Surface.ROTATION_180:
			SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, remappedMatrix);
			break;
		case Surface.ROTATION_270:
			SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, remappedMatrix);
			break;
		}
		SensorManager.getOrientation(remappedMatrix, orientationAngles);

		// orientationAngles: within [-pi,pi], [-pi/2, pi/2], [-pi, pi]
		azimuth = Math.toDegrees(orientationAngles[0]);

		pitch = orientationAngles[1];
		roll = orientationAngles[2];


		if (!Double.isNaN(declination)) {
			azimuth += declination;
		}

		// Check that update in the values is higher than X before notifying the listeners (no need for too frequent updates) // X = 0.5
		if (Math.abs(azimuth - lastReportedAzimuth) > 0.5) {
			notifyAzimuthChanged();
		}


		// isGyroAllowed always returns true, so this branch depends only on whether a gyroscope
		// was found.
		if (isGyroAllowed() && gyroscope == null) {
			// Without a gyroscope the true heading follows the azimuth
			trueHeading = azimuth;
			if (Math.abs(trueHeading - lastReportedTrueHeading) > 0.5) {
				notifyTrueHeadingChanged();
			}
		}
	}

	private void handleGyroscope(SensorEvent event) {
		double yawDegree = 0.0;
		// The first event only stores its timestamp; yawDegree stays 0, so the heading is
		// unchanged.
		if (lastGyroTimestamp != 0) { // skip first only
			// Nanoseconds to seconds: a 20 ms gap gives dT of about 0.02.
			final double dT = (event.timestamp - lastGyroTimestamp) * (double) (1.0F / 1E9F);
			// Gaps over one second, or negative ones, add no rotation, but the timestamp still
			// advances so the next event integrates from here.
			if ((dT < -1) || (dT > 1)) { // get rid of spikes

				lastGyroTimestamp = event.timestamp;
				return;
			}

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			double tmp;
			switch (display.getRotation()) {
			case Surface.ROTATION_0:
				// no change in x, y
				break;
			case Surface.ROTATION_90:
				tmp = x;
				x = -y;
				y = (float) tmp;
				break;
			case Surface.ROTATION_180:
				x = -x;
				y = -y;
				break;
			case Surface.ROTATION_270:
				tmp = -x;
				x = y;
				y = (float) tmp;
				break;
			}

			// Project the rotation rates onto the vertical axis; when strongly tilted, use the y axis instead
			float pitchRad = pitch;
			float rollRad = roll;
			// Near vertical, 1/cos(pitch) would explode. For example, pitch 80 degrees becomes
			// about 10 degrees (0.1745 rad), roll drops out and the y rate stands in for z, giving
			// y/cos(10 degrees).
			if (Math.abs(pitch) > TILT_LIMIT_RAD) {
				pitchRad = (float) (Math.PI / 2 - Math.abs(pitchRad));
				rollRad = 0;

				z = y;
			}
			// Rate about the vertical axis, (z cos roll - x sin roll) / cos pitch; flat on a table
			// this is just z.
			double yawRate = z * Math.cos(rollRad) / Math.cos(pitchRad) - Math.sin(rollRad) * x / Math.cos(pitchRad);


			// Negated because a positive z rate turns counterclockwise while heading grows
			// clockwise.
			yawDegree = Math.toDegrees(-yawRate * dT);
		}
		lastGyroTimestamp = event.timestamp;

		if (!headingFrozen) {
			// No wrapping: 350 plus a 20-degree turn gives 370.
			trueHeading = trueHeading + yawDegree;

			if (Math.abs(trueHeading - lastReportedTrueHeading) > 0.5) {
				notifyTrueHeadingChanged();
			}
		}
	}

	public void startLocationUpdates(Context context) {
		if (isLocationAllowed()) {

			// 1. Obtain the declination value from the preferences
			// (so that there is some value in declination before a network location is obtained)
			if (prefs == null) {
				prefs = PreferenceManager.getDefaultSharedPreferences(context);
			}
			// NaN is the default when nothing has been stored yet.
			float lastKnownDeclination = prefs.getFloat("last_known_magnetic_declination_deg", Float.NaN);
			if (!Double.isNaN(lastKnownDeclination)) {
				declination = lastKnownDeclination;
				// The cached value is saved and reported only if it differs from zero by at least
				// 0.5, since start reset lastSavedDeclination to zero.
				saveDeclination();
			}

			// 2. Start listeners for the network
			if (locationListener == null) {
				// Created once and reused, so the same object is passed to both
				// requestLocationUpdates and removeUpdates.
				locationListener = new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						if (location != null) {
							// Uses altitude 0 and the current time for the field model.
							GeomagneticField field = new GeomagneticField(
								(float) location.getLatitude(), (float) location.getLongitude(), 
							    0.0f, System.currentTimeMillis());
							declination = field.getDeclination();

							saveDeclination();
						}
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {}

					@Override
					public void onProviderEnabled(String provider) {}

					@Override
					public void onProviderDisabled(String provider) {}
				};
			}
			Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// Applies the last known fix at once; a null result is ignored by the listener's own
			// check.
			locationListener.onLocationChanged(lastKnownLocation);
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				// Updates at most every 600000 ms (ten minutes) or every 1000 metres.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 600000, 1000, locationListener);
			}
		}
	}

	private void stopLocationUpdates() {
		if (isLocationAllowed()) {
			locationManager.removeUpdates(locationListener);
		}
	}

	private void notifyStep(int steps) {
		for (HeadingListener listener : listeners) {
			listener.onStep(steps);
		}
	}

	private void notifyAzimuthChanged() {
		for (HeadingListener listener : listeners) {
			listener.onAzimuthChanged(azimuth);
		}
		// Stored after notifying, so the next threshold check measures from the value actually
		// sent.
		lastReportedAzimuth = azimuth;
	}

	private void notifyTrueHeadingChanged() {
		for (HeadingListener listener : listeners) {
			listener.onTrueHeadingChanged(trueHeading);
		}
		lastReportedTrueHeading = trueHeading;
	}

	private void saveDeclination() {
		// For example, with 2.0 saved, 2.3 is neither written nor notified, while 2.6 is.
		if (Math.abs(declination - lastSavedDeclination) < 0.5) {
			return;
		}

		// Save declination
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putFloat("last_known_magnetic_declination_deg", (float) declination);
			// The timestamp is written but not read anywhere in this class.
			editor.putLong("last_known_magnetic_declination_deg_time", System.currentTimeMillis());
			// commit writes synchronously and blocks until the preferences are stored.
			editor.commit();
		}
		lastSavedDeclination = declination;

		// Notify listeners
		for (HeadingListener listener : listeners) {
			listener.onDeclinationChanged(declination);
		}
	}

	/**
	 * Initialized at construction like any field, so it is ready before addListener or any sensor
	 * callback runs.
	 */
	private final List<HeadingListener> listeners = new ArrayList<HeadingListener>();

	private void resetTrueHeading() {
		trueHeading = 0;
	}
}
