/*
 * Checks WaveAnimator against a WaveView. Start shows the wave, and as time passes the water level
 * rises and the phase moves. Stop puts the level at 0.5 at once and freezes the phase, but leaves
 * the wave shown.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.app;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalronor.streetview.routeplanner.liveearth.activities.ui.WaveAnimator;
import com.gelitenight.waveview.library.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WaveAnimatorTest {

    @Test
    public void theWaveRisesAndMovesUntilStopped() {
        // Frames come with the clock, as on a device, instead of all at once.
        ShadowChoreographer.setPaused(true);
        // One frame every 16 ms, so idleFor(500) brings about 31 frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        WaveView wave = new WaveView(app());
        WaveAnimator animator = new WaveAnimator(wave);
        animator.start();
        assertTrue(wave.isShowWave());
        idleFor(500);
        float level = wave.getWaterLevelRatio();
        // Half a second in, the level has left 0 but has not passed 0.5.
        assertTrue(String.valueOf(level), level > 0f && level <= 0.5f);
        float shift = wave.getWaveShiftRatio();
        idleFor(200);
        assertNotEquals(shift, wave.getWaveShiftRatio(), 0f);
        assertTrue(wave.getWaterLevelRatio() > level);

        animator.stop();
        // stop sets 0.5 at once, without waiting for a frame.
        assertEquals(0.5f, wave.getWaterLevelRatio(), 0f);
        shift = wave.getWaveShiftRatio();
        idleFor(200);
        assertEquals(shift, wave.getWaveShiftRatio(), 0f);
        assertTrue(wave.isShowWave());
    }
}
