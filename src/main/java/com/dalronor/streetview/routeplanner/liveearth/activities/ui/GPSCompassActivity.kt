/*
 * Keeps the latest accelerometer and magnetic field readings and, on every event from either
 * sensor, combines them into a rotation matrix whose azimuth becomes a whole-degree heading from 0
 * to 359. The dial is turned by minus that heading and the label shows the number. Listeners are
 * added in onResume and dropped in onPause, so the two stored readings can date from before a
 * pause.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.maps.liveearth.R

/**
 * Turns the compass dial against the phone's heading, worked out from the accelerometer and the
 * magnetic field sensor while the screen is resumed.
 */
class GPSCompassActivity : BaseAdActivity(), SensorEventListener {
    lateinit var sensorManager: SensorManager
    lateinit var dial: ImageView
    lateinit var headingText: TextView
    /**
     * Each stays null until that sensor's first event arrives. Cloning keeps each sensor's last
     * reading while events from the other sensor come in.
     */
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_compass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutResourceId())
        dial = findViewById(R.id.compass_dial)
        headingText = findViewById(R.id.tv_heading)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        // This single call removes both registrations, because it covers every sensor this
        // listener is registered on.
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        val rotation = FloatArray(9)
        // Both readings are needed, and no heading exists while the phone is in free fall.
        if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotation, orientation)
        // The azimuth is in radians from -pi to pi. Adding 360 before the modulo brings negative
        // values into range, so -90 becomes 270 while 90 stays 90.
        val heading = (Math.round(Math.toDegrees(orientation[0].toDouble())).toInt() + 360) % 360
        // Turning the dial by the negative heading keeps its north mark toward magnetic north.
        dial.rotation = -heading.toFloat()
        headingText.text = "$heading°"
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
