/*
 * Callers set a listener, then call resume to receive accelerometer readings and pause to stop
 * them. Between the two, each reading's total acceleration minus gravity is tested against the
 * threshold. Every reading above it calls onShake, so one shake can be reported more than once.
 */
package com.lorratix.mytarotapp.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the device from the accelerometer. Throws UnsupportedOperationException where
 * the device has no accelerometer.
 */
public class ShakeListener implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private OnShakeListener onShakeListener;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Failing here lets resume and pause use both fields without null checks.
        if (accelerometer == null) throw new UnsupportedOperationException("Accelerometer not supported");
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void resume() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void pause() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // A reading of (20, 5, 9.81) has a magnitude of about 22.83, giving a force of about
        // 13.02, which passes; a device at rest gives about 0.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force > SHAKE_THRESHOLD && onShakeListener != null) onShakeListener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
