package com.zalsalin.indoors.motion;

import android.hardware.Sensor;

import java.util.LinkedList;
import java.util.List;

/**
 * Counts steps from acceleration projected on gravity, smoothed, split into up and down foot
 * phases, and matched to rhythm patterns.
 */
public class StepDetector {
	private static final String TAG = "nvz_indoors/" + StepDetector.class.getSimpleName();

	private FootPhaseTracker phaseTracker;
	private StepStateMachine stateMachine;

	private int historyIndex = 0;
	private Float[] history;
	private float currentProjection;
	private float smoothedProjection = Float.NaN;

	int sampleCount = 0;
	long lastStepTime;
	double stepsPerMinute = 0;

	public StepDetector() {
		// 15-sample moving average window; slots stay null until first filled.
		history = new Float[15];
		historyIndex = 0;

		phaseTracker = new FootPhaseTracker();
		stateMachine = new StepStateMachine();
	}

	/**
	 * Detects the number of steps at a certain time stamp in ms
	 * based on the given measured acceleration value and the average acceleration.
	 * 
	 * @param timestampInMs in ms
	 * @param accelSE the acceleration array values collected from the sensor
	 * @param avgSE the values of the average of the acceleration
	 */
	public int detectStep(long timestampInMs, float[] accelSE, float[] avgSE) {
		// Increase the sample count.
		sampleCount++;

		// Project the measured acceleration on the average acceleration.
		currentProjection = projectOnGravity(accelSE, avgSE);

		// Do a moving average on the projection value.
		currentProjection = addToHistory(currentProjection);

		// Do an exponential moving average on the projection value.
		if (Float.isNaN(smoothedProjection)) {
			smoothedProjection = currentProjection;
		} else {
			// Weights 299/300 and 1/300: a slow baseline about 300 samples long that the phase
			// thresholds are measured against.
			smoothedProjection = (float) (0.9966666666666667 * smoothedProjection + 0.0033333333333333335 * currentProjection);
		}

		// Track the feet splits.
		StepEvent currentEvent = phaseTracker.track(timestampInMs, sampleCount, currentProjection, smoothedProjection);

		// Increase the counter based on the state machine.
		int steps = stateMachine.update(currentEvent);
		if (steps > 0) {
			// Uses plain integer division; lastStepTime starts at 0, so the first step never
			// updates the rate unless within 1.5 s of time zero.
			if (timestampInMs - lastStepTime <= 1500L) {
				// E.g. a 500 ms gap gives 120 steps per minute.
				stepsPerMinute = 60000L / (timestampInMs - lastStepTime);
			}
			lastStepTime = timestampInMs;
		}
		return steps;
	}

	public void tuneForSensor(Sensor sensor) {
		// Lowers the threshold only for this named coarse sensor model when its resolution exceeds
		// 0.15.
		if ((sensor != null) && (sensor.getName().startsWith("BMA150"))) {
			if (sensor.getResolution() > 0.15) {
				setThreshold(0.08F);
			}
		}
	}


	/**
	 * Set lower walking threshold.
	 * 
	 * @param threshold the threshold value
	 */
	public void setThreshold(float threshold) {
		phaseTracker.threshold = threshold;
	}

	/**
	 * Calculates the magnitude on the gravity vector of the given acceleration value.
	 * 
	 * @param accelSE the acceleration value
	 * @param avgSE the average acceleration value
	 * @return the magnitude in the direction of avgSE (the gravity vector)
	 */
	private float projectOnGravity( float[] accelSE, float[] avgSE ) {
		float projection = 0.0F;

		// Calculate the projection.
		double gravityMagnitude = Math.sqrt(avgSE[0] * avgSE[0] + avgSE[1] * avgSE[1] + avgSE[2] * avgSE[2]);
		// Zero gravity gives division by zero and a NaN or infinite projection until gravity
		// arrives.
		projection = (float) ((accelSE[0] * avgSE[0] + accelSE[1] * avgSE[1] + accelSE[2] * avgSE[2]) / gravityMagnitude);

		return projection;
	}

	/**
	 * Adds a value to the Moving Average (MA)
	 * 
	 * @param value the last value
	 * @return the moving average value
	 */
	private float addToHistory(float value) {
		// Add value to the stored values.
		Float newValue = value;
		history[historyIndex] = newValue;

		// Increase the current index.
		historyIndex = ++historyIndex % 15;

		// Return the average of the stored values.
		return averageHistory();
	}

	/**
	 * Calculate the moving average.
	 * 
	 * @return the average of the current values stored
	 */
	private float averageHistory() {
		float average = 0.0F;
		// Calculate the average.
		int count = 0;
		float sum = 0.0F;
		for (int i = 0; i < history.length; i++) {
			if (history[i] != null) {
				sum += history[i];
				count++;
			}
		}
		// Make sure no exception occurs when first called.
		average = (count == 0) ? 0.0F : (sum / count);

		// Return the calculated average.
		return average;
	}

	/**
	 * The FootPhaseTracker determines when we have a split between the current foot and the previous one.
	 */
	private class FootPhaseTracker {
		private FootPhase phase = FootPhase.SYNC;
		private StepEvent currentEvent = new StepEvent(0, 0, FootPhase.SYNC);
		private StepEvent nextEvent = null;

		// Set walking threshold based on device.
		private float threshold = 0.3F;

		public StepEvent track(long timestampInMs, int index, float value, float avg) {
			// Update the current event and the other events.
			long timeFromLastEvent = timestampInMs - currentEvent.timestamp;
			// More than 750 ms in one phase means the rhythm is lost; the tracker resyncs and
			// emits the stale event.
			if (timeFromLastEvent > 750L) {
				transitionTo(timestampInMs, index, FootPhase.SYNC);
			} else {
				switch (phase) {
				case SYNC:
					if (value > threshold + avg) {
						transitionTo(timestampInMs, index, FootPhase.FOOT_UP);
					}
					break;
				case FOOT_UP:
					if (value > currentEvent.peakValue) { // this phase is just for the
						currentEvent.peakValue = value;   // preceding timestamp adjustment
						currentEvent.peakTime = timestampInMs;
					}

					// A crossing to the down phase needs the projection to fall threshold below
					// the baseline, giving hysteresis of twice the threshold.
					if (value < avg - threshold) {
						// Check if the sampling is insufficient.
						if (timestampInMs - currentEvent.timestamp < 200) {
							transitionTo(timestampInMs, index, FootPhase.SYNC);
						} else {
							transitionTo(timestampInMs, index, FootPhase.FOOT_DW);
						}
					}
					break;
				case FOOT_DW:
					if (value < currentEvent.peakValue) {
						currentEvent.peakValue = value;
						currentEvent.peakTime  = timestampInMs;
					}

					if (value > threshold + avg) {
						// Check if the sampling is insufficient.
						if (timestampInMs - currentEvent.timestamp < 200) {
							transitionTo(timestampInMs, index, FootPhase.SYNC);
						} else {
							transitionTo(timestampInMs, index, FootPhase.FOOT_UP);
						}
					}
				// FOOT_DW falls through to default, which only breaks.
				default:
					break;
				}
			}

			// Return the completed event, if any.
			StepEvent oldEvent = nextEvent;  // release after use
			nextEvent = null;
			// Returns at most one completed event per sample, null otherwise.
			return oldEvent;
		}

		private void transitionTo(long timestampInMs, int index, FootPhase newPhase) {
			// Place new event on completed events.
			nextEvent = currentEvent;

			// Set data for new event.
			phase = newPhase;
			currentEvent = new StepEvent(timestampInMs, index, newPhase);
		}
	}

	private class StepStateMachine
    {
      private final FootPhase[] startPattern = {
    	FootPhase.FOOT_UP, FootPhase.FOOT_DW, FootPhase.FOOT_UP, FootPhase.FOOT_DW
      };
      private final FootPhase[] walkPattern = {
        FootPhase.FOOT_DW, FootPhase.FOOT_UP, FootPhase.FOOT_DW
      };

      private WalkState state = WalkState.IDLE;
      private List<StepEvent> recentEvents = new LinkedList<StepEvent>();
      private double averagePeriod = 0;

      public int update(StepEvent stepEvent)
      {
    	if (stepEvent == null)
        {
    	  return 0;
        }

        // Add the event to the history.
    	recentEvents.add(stepEvent);

        // Trim the history to recent events.
    	while (recentEvents.size() > startPattern.length)
    	{
    	  recentEvents.remove(0);
    	}

        // Handle states based on the pattern match.
    	switch(state)
        {
    	case IDLE:
    	  if (matchesPattern(startPattern))
          {
            // Check the step interval, update the period, and increase state.

            // Check step interval threshold.
            long interval1 = eventAt(1).peakTime - eventAt(3).peakTime;
            long interval2 = eventAt(0).peakTime - eventAt(2).peakTime;
            double period1    = toStepsPerMinute(interval1);
            double period2    = toStepsPerMinute(interval2);
            boolean timingOK
            = (interval1 >= 400L)
            && (interval1 <= 1500L)
            && (interval2 >= 400L)
            && (interval2 <= 1500L)
            && (Math.abs(period1 - period2) <= 30.0);

            if (timingOK)
            {
              state = WalkState.WALKING;
              averagePeriod = (period1 + period2) / 2;

              // Two steps count at once, the ones making up the start pattern.
              return 2;

            }
          }

    	  break;

    	case WALKING:
    	  if (stepEvent.phase == FootPhase.SYNC)
    	  {
    	    // Bad state! We are stuck.
    	    state = WalkState.IDLE;

    	  }
    	  else if (matchesPattern(walkPattern))
          {
            // Check the step interval, update the period, and increase counter.
            long interval = eventAt(0).peakTime - eventAt(2).peakTime;
            double period = toStepsPerMinute(interval);

            // Check step interval threshold.
            boolean timingOK = ((interval >= 400L)
                && (interval <= 1500L)
                && (Math.abs(period - averagePeriod) <= 30.0));
            if (timingOK)
            {
              // The running period follows the latest step, so tempo can drift 30 steps per minute
              // each step.
              averagePeriod = period;

              return 1;

            } else {

              // A step breaking the rhythm drops to IDLE and must match the start pattern again.
              state = WalkState.IDLE;
            }
          }

          break;

    	default:
          // This should never happen.
    	  break;
        }

    	return 0;
      }

      private boolean matchesPattern(FootPhase[] pattern) {
        boolean areSame = false;
        if (recentEvents.size() >= pattern.length)
        {
          areSame = true;
          int offset = recentEvents.size() - pattern.length;

          for (int i = 0 ; i < pattern.length ; i++)
          {
            boolean sameLast = (recentEvents.get(offset + i).phase == pattern[i]);
            areSame = areSame && sameLast;
          }
        }
        return areSame;
      }

      private double toStepsPerMinute(long interval)
      {
        return (interval == 0) ? 0 : (60000.0 / interval);
      }

      private StepEvent eventAt(int offset)
      {
        // Offset 0 is the newest event.
        int index = recentEvents.size() - 1 - offset;
        return recentEvents.get(index);
      }
    }

	private class StepEvent {
		public long      timestamp;
		public int       sampleIndex;
		public FootPhase phase;

		public long  peakTime;
		public float peakValue;

		public StepEvent(long timestampInMs, int index, FootPhase phase) {
			timestamp = timestampInMs;
			sampleIndex = index;
			this.phase = phase;
			peakTime = timestamp;
			// Starts at the opposite extreme so the first sample of the phase always becomes the
			// peak.
			peakValue = (phase == FootPhase.FOOT_UP) ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
		}

		@Override
		public String toString() {
			return String.format("%s (%d)", phase, sampleIndex);
		}
	}

	/**
	 * Enumeration of possible walking phases of the feet.
	 *
	 */
	public enum FootPhase {
		SYNC, FOOT_UP, FOOT_DW;

		public static FootPhase[] copyValues() {
			return values().clone();
		}
	}

	/**
	 * Enumeration of the possible states of the walking detection state machine.
	 *
	 */
	public enum WalkState {
		IDLE, WALKING;

		public static WalkState[] copyValues() {
			return values().clone();
		}
	}
}
