/*
 * Small working replacement for WaveLoadingView (not served): a circle that fills with a wave up
 * to the progress value and shows a title in its centre; the wave moves while animated.
 */
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Fills a circle with a sine wave whose level follows the clamped progress value, with the title
 * drawn centred over it; a repeating linear animator moves the wave's phase and redraws, and
 * onDraw rebuilds the same Path, first as the clip circle and then as the wave shape.
 */
public class WaveLoadingView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final ValueAnimator shift = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private int progressValue = 50;
    private String centerTitle = "";
    private float phase;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(6);
        borderPaint.setColor(Color.WHITE);
        wavePaint.setColor(Color.argb(160, 255, 255, 255));
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        shift.setDuration(1500);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setInterpolator(new LinearInterpolator());
        shift.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void startAnimation() {
        if (shift.isPaused()) {
            shift.resume();
        } else {
            shift.start();
        }
    }

    public void pauseAnimation() {
        shift.pause();
    }

    /** Sets the fill level, 0 to 100. */
    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        shift.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2 - borderPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float level = cy + radius - 2 * radius * progressValue / 100f;

        wave.reset();
        wave.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(wave);
        wave.reset();
        wave.moveTo(cx - radius, cy + radius);
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            wave.lineTo(x, level + (float) Math.sin(phase + x / radius * Math.PI) * radius / 12);
        }
        wave.lineTo(cx + radius, cy + radius);
        wave.close();
        canvas.drawPath(wave, wavePaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, radius, borderPaint);
        titlePaint.setTextSize(radius / 3);
        canvas.drawText(centerTitle, cx, cy + titlePaint.getTextSize() / 3, titlePaint);
    }
}
