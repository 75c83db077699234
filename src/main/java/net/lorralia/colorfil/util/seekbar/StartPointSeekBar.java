/*
 * Draws a horizontal slider and turns touches into a value. xOf maps a value to an x position, and
 * onDraw uses it for the track, the bar from 0 and the thumb. onTouchEvent inverts that mapping,
 * clamps the value through setProgress and tells the listener.
 */
package net.lorralia.colorfil.util.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider from -50 to +50 whose bar is drawn from the start point 0 to the thumb.
 */
public class StartPointSeekBar extends View {
    private static final double MIN = -50;
    private static final double MAX = 50;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(StartPointSeekBar bar, double progress);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFFBDBDBD);
        bar.setColor(0xFF7E57C2);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
    }

    private float xOf(double value) {
        float radius = getHeight() / 2f;
        // Leaves a thumb radius at each end so the circle stays inside. With height 40 and width
        // 240, -50 sits at 20, 0 at 120 and 50 at 220.
        return (float) (radius + (getWidth() - 2 * radius) * (value - MIN) / (MAX - MIN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float thickness = getHeight() / 8f;
        canvas.drawRect(xOf(MIN), middle - thickness, xOf(MAX), middle + thickness, track);
        // min and max let the bar run left of 0 for negative values as well.
        canvas.drawRect(Math.min(xOf(0), xOf(progress)), middle - thickness, Math.max(xOf(0), xOf(progress)), middle + thickness, bar);
        canvas.drawCircle(xOf(progress), middle, middle, bar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        // On that bar, x 170 gives -50 + 100 * 150 / 200 = 25, and a touch past either end is
        // clamped to -50 or 50.
        double value = MIN + (MAX - MIN) * (event.getX() - radius) / (getWidth() - 2 * radius);
        setProgress(value);
        // Every touch event, whether down, move or up, reports to the listener, even when the
        // value is unchanged.
        if (listener != null) {
            listener.onProgressChanged(this, progress);
        }
        return true;
    }
}
