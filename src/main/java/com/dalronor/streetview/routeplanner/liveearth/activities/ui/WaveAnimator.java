/*
 * Drives a WaveView with three property animations played together: an endless wave shift, a
 * one-time water rise to half, and an endless amplitude swing. The set is built once in the
 * constructor; start shows the wave and plays the set, and stop ends it.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;

public final class WaveAnimator {
    private WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        this.setupAnimators();
    }

    private final void setupAnimators() {
        ArrayList<Animator> animators = new ArrayList<>();
        // ObjectAnimator finds setWaveShiftRatio on the view by property name; here the shift runs
        // from 0 to 1 once a second, forever, at constant speed.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(this.waveView, "waveShiftRatio", 0.0f, 1.0f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000L);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);
        // Plays once over ten seconds, slowing as it nears half and staying there while the other
        // two keep looping.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(this.waveView, "waterLevelRatio", 0.0f, 0.5f);
        waterLevelAnim.setDuration(10000L);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(this.waveView, "amplitudeRatio", 1.0E-4f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // Reverses on each repeat, so the amplitude swings between nearly flat and 0.05
        // every five seconds.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000L);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(animators);
    }

    public final void start() {
        this.waveView.setShowWave(true);
        if(this.animatorSet != null) {
            this.animatorSet.start();
        }
    }

    public final void stop() {
        if(this.animatorSet != null) {
            // end moves each animator to its end value; the wave stays shown, since only start
            // changes setShowWave.
            this.animatorSet.end();
        }
    }
}
