/*
 * Detects shakes from accelerometer events for the home page. Each sample updates the activity's
 * shared gravity and linear_acceleration arrays. Once the warm-up counter mAcceFilterTime passes
 * 5, a linear value above 6 on any axis sends message 1 to the activity's mHandler.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class ShakeSensorListener implements SensorEventListener {
    final TwisperHomePage activity;

    ShakeSensorListener(TwisperHomePage act) {
        this.activity = act;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        float[] values = event.values;
        float xValue = values[0];
        float yValue = values[1];
        float zValue = values[2];
        // Type 1 is Sensor.TYPE_ACCELEROMETER; events from other sensors leave the shared state
        // untouched.
        if (type != 1) {
            return;
        }
        // low-pass filter isolates gravity; the remainder is the linear acceleration
        this.activity.gravity[0] = (this.activity.gravity[0] * 0.8f) + (event.values[0] * 0.19999999f);
        this.activity.gravity[1] = (this.activity.gravity[1] * 0.8f) + (event.values[1] * 0.19999999f);
        this.activity.gravity[2] = (this.activity.gravity[2] * 0.8f) + (event.values[2] * 0.19999999f);
        // Example: a gravity estimate of 2 and a reading of 10 give 0.8*2 + 0.2*10 = 3.6, so the
        // linear value is 10 - 3.6 = 6.4.
        this.activity.linear_acceleration[0] = event.values[0] - this.activity.gravity[0];
        this.activity.linear_acceleration[1] = event.values[1] - this.activity.gravity[1];
        this.activity.linear_acceleration[2] = event.values[2] - this.activity.gravity[2];
        // While the counter is 5 or less, a sample only feeds the filter and the counter grows, so
        // an unsettled gravity estimate cannot fire a shake. After that the counter no longer
        // changes.
        if (this.activity.mAcceFilterTime > 5) {
            // Each sample that exceeds 6 on any axis sends its own message 1, so continuous
            // shaking sends one message per such sample.
            if (Math.abs(this.activity.linear_acceleration[0]) > 6.0f || Math.abs(this.activity.linear_acceleration[1]) > 6.0f || Math.abs(this.activity.linear_acceleration[2]) > 6.0f) {
                Message msg = new Message();
                msg.what = 1;
                this.activity.mHandler.sendMessage(msg);
                return;
            }
            return;
        }
        this.activity.mAcceFilterTime++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
