package app.scan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.dispatch3.CountryChangeListener;

/** Throttled light sensor listener: readings of 45 lux or less count as dark, 100 lux or more as bright. */
public final class LightSensorListener implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;
    public long lastUpdateTime;
    public CountryChangeListener listener;


    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // Readings within 200 ms of the last handled one are dropped, and dropped readings do not
        // move the timestamp.
        if (currentTime - lastUpdateTime < 200L) {
            return;
        }
        lastUpdateTime = currentTime;
        CountryChangeListener lstn = listener;
        if (lstn != null) {
            // For a light sensor, values[0] is the ambient light in lux.
            float lux = event.values[0];
            // Readings above 45 and below 100 lux match neither band.
            if (lux <= 45.0f) {

                // Light is 45 Lux or less
                lstn.getClass();
            } else if (lux >= 100.0f) {

                // Light is 100 Lux or more
                lstn.getClass();
            }
        }
    }
}
