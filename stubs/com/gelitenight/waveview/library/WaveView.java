// Stand-in for the WaveView library (no registry here serves it): a view that, while shown, fills
// a sine wave whose water level, amplitude and phase follow the ratios set on it.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean showWave;
    private float waveShiftRatio;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single fixed color here, whereas the library draws two waves, front and behind, in
        // colors that callers can set.
        paint.setColor(Color.rgb(40, 140, 220));
        paint.setStyle(Paint.Style.FILL);
    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /** The phase of the wave, as a share of the view's width. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    /** 0 is empty, 1 is full. */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    /** The wave's height, as a share of the view's height. */
    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!showWave || width == 0 || height == 0) return;
        float level = height * (1 - waterLevelRatio);
        float amplitude = height * amplitudeRatio;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            // The wave length here is always one view width, while the library lets it be set as a
            // ratio.
            double angle = 2 * Math.PI * ((double) x / width + waveShiftRatio);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
