/*
 * Feeds hand-made readings to the compass through Robolectric's sensor shadow. Two sensors are
 * registered before the screen opens, the screen is reached by tapping menu tile 4, and events are
 * then pushed straight to every listener. After each event the dial's rotation and the heading
 * label are read back, and pausing must leave no listener behind.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.app;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.clickRow;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.nextStarted;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSCompassActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test
    public void aPhoneLyingFlatPointingEastTurnsTheDialToMinus90() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors must exist before the activity resumes, because onResume looks them up with
        // getDefaultSensor at that point.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);

        MainMenuActivity menu = start(MainMenuActivity.class);
        clickRow(menu.findViewById(R.id.rv_main), 4);
        ActivityController<GPSCompassActivity> controller =
                Robolectric.buildActivity(GPSCompassActivity.class, nextStarted(menu, GPSCompassActivity.class)).setup();
        GPSCompassActivity compass = controller.get();
        assertTrue(sensors.hasListener(compass, accelerometer));
        assertTrue(sensors.hasListener(compass, magnetometer));

        // Flat on its back, top edge to the east: north lies along the phone's -x, and down.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        // Only gravity is known so far, so onSensorChanged returns early and the dial keeps its
        // starting rotation of 0.
        assertEquals(0f, compass.findViewById(R.id.compass_dial).getRotation(), 0);
        // The field (-20,0,-40) crossed with gravity (0,0,9.81) gives east as (0,1,0) and north as
        // (-1,0,0). The azimuth is atan2(1,0), which is 90 degrees, so the dial turns to -90.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-20f, 0f, -40f}).build());
        assertEquals(-90f, compass.findViewById(R.id.compass_dial).getRotation(), 0);
        assertEquals("90°", ((TextView) compass.findViewById(R.id.tv_heading)).getText().toString());

        // Top edge to the west: the heading wraps to 270 rather than showing -90.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{20f, 0f, -40f}).build());
        // The field (20,0,-40) flips east to (0,-1,0). The azimuth comes out as -90, and
        // (-90+360)%360 gives 270.
        assertEquals("270°", ((TextView) compass.findViewById(R.id.tv_heading)).getText().toString());

        // hasListener without a sensor argument checks every sensor, so a single pause must have
        // dropped both registrations.
        controller.pause();
        assertFalse(sensors.hasListener(compass));
    }
}
