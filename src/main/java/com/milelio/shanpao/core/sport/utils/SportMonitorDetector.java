/*
 * Turns accelerometer events into one motion magnitude and forwards it to listeners. Each event's
 * x, y and z pass through an SPLowPassFilter, are reduced to sqrt(x² + y² + z²), and are handed to
 * every registered SportMonitorListener in order. For example, filtered values of (3, 4, 0) give
 * 5.
 */
package com.milelio.shanpao.core.sport.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.milelio.shanpao.core.motiondetector.pedometer.SPLowPassFilter;

import java.util.ArrayList;

public class SportMonitorDetector implements SensorEventListener {

	private static final String TAG = SportMonitorDetector.class
			.getSimpleName();
	private SPLowPassFilter stepFilter;
	public int deviceStepDevice;

	public void setStartStep(int star) {
		deviceStepDevice = star;
	}

	// Registered listeners that receive each composite accelerometer value.
	private ArrayList<SportMonitorListener> mStepListeners = new ArrayList<SportMonitorListener>();

	public SportMonitorDetector() {
	}

	public void addStepListener(SportMonitorListener sl) {
		// Null listeners and duplicates (by equals) are ignored.
		if (sl != null && !mStepListeners.contains(sl)) {
			mStepListeners.add(sl);
		}
	}

	public void removeAllStepListeners() {
		// A new list replaces the old one, so no listener carries over into the next registration.
		this.mStepListeners = new ArrayList<SportMonitorListener>();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;

		// Events from other sensor types are ignored.
		if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float composite = getComposite(event);
			notifyListeners(composite);
		}
	}

	// Used for raw Accelerometer data composite
	private void notifyListeners(float composite) {
		for (SportMonitorListener stepListener : mStepListeners) {
			stepListener.passValue(composite);
		}
	}

	private float getComposite(SensorEvent event) {

		// One filter is created on the first event and reused for every later event, including
		// after re-registration.
		if (stepFilter == null) {
			stepFilter = new SPLowPassFilter();
		}

		float[] samples = stepFilter.addSamples(event.values);
		// get the filtered x, y and z values
		double xValue = samples[0];
		double yValue = samples[1];
		double zValue = samples[2];

		// Composite to represent the accelerometer data in a signal
		// reduced into a single variable.
		float composite = (float) Math.sqrt((xValue * xValue + yValue * yValue
				+ zValue * zValue));

		return composite;
	}

}
