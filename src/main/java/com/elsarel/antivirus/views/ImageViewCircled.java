/*
 * Draws a circular progress ring made of a full background rim, thin contour rings on both edges
 * of that rim, a colored bar arc and a filled center circle. The constructor reads sizes and
 * colors once from XML attributes. onSizeChanged then centers the geometry in the largest square
 * that fits and configures the paints. The bar is either a fixed-length arc that moves with
 * progress while spinning, or an arc from 12 o'clock whose sweep equals progress. A Handler on the
 * creating thread's looper drives redraws and, while isStarted is true, advances progress step by
 * step.
 */
package com.elsarel.antivirus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.elsarel.antivirus.free2.R;

public class ImageViewCircled extends View {

    /**
     * True if the view is spinning
     */
    public boolean isStarted = false;

    /**
     * The size of the progress in degrees
     */
    int progress = 0;
    /**
     * The height of the ImageView
     */
    private int imageview_h = 0;
    /**
     * The width of the ImageView
     */
    private int imageview_w = 0;

    /**
     * Both radii are recomputed in setupBounds; circleRadius sizes the filled center circle drawn
     * in onDraw.
     */
    private int fullRadius = 100;
    private int circleRadius = 80;
    /**
     * The size of the progress bar
     */
    private int barLengthIm = 60;
    /**
     * barWidth insets circleBounds from the outer bounds, and bgWidth is the stroke width of the
     * rim drawn along circleBounds.
     */
    private int barWidth = 20;
    private int bgWidth = 20;
    /**
     * Stroke width of the two contour rings; it also pushes them outward and inward by half its
     * value.
     */
    private float contourSize = 0;

    /**
     * Placeholders until setupBounds replaces them with the view padding plus half the spare space
     * on each axis.
     */
    private int paddingTop = 5;
    private int paddingBottom = 5;
    private int paddingLeft = 5;
    private int paddingRight = 5;

    /// colors
    private int barColor = 0xAA000000;
    private int contourColor = 0xAA000000;
    private int circleColor = 0;

    private int bgColor = 0xAADDDDDD;

    // paints and rectangles
    private Paint barPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint bgPaint = new Paint();
    private Paint contourPaint = new Paint();
    private RectF rectBounds = new RectF();
    private RectF circleBounds = new RectF();
    private RectF circleOuterContour = new RectF();
    private RectF circleInnerContour = new RectF();

    /**
     * The number of degrees added on each update of the spinner
     */
    private int spinSpeed = 2;
    /**
     * The number of milliseconds between each step of degrees
     */
    private int delayMillis = 0;

    /**
     * Each message forces a redraw. Only while isStarted is true does it add spinSpeed, wrap and
     * post the next message. With spinSpeed 2 the value goes 358, 360, then 362, which is over 360
     * and resets to 0.
     */
    private Handler spinHandler = new Handler() {
        /**
         * This is the code that will increment the progress variable
         * so that we can show the progress graph moving
         */
        @Override
        public void handleMessage(Message msg) {
            invalidate();
            if (isStarted) {
                progress += spinSpeed;
                if (progress > 360) {
                    progress = 0;
                }
                // Reposting itself keeps the loop alive; with delayMillis 0 the next step is
                // queued without delay.
                spinHandler.sendEmptyMessageDelayed(0, delayMillis);
            }
            super.handleMessage(msg);
        }
    };

    public ImageViewCircled(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get the attributes from the XML
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageViewCircled);
        // All attributes are read before any size is known; onSizeChanged later builds the bounds
        // and paints from these values.
        getAttributs(array);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // Share the dimensions
        imageview_w = w;
        // The size is stored first because setupBounds derives the centered square from it, and
        // initPainter then applies the widths and colors read from XML before the redraw.
        imageview_h = h;
        // Init bounds of arcs
        setupBounds();
        // init the painters to finish the config
        initPainter();

        invalidate();
    }

    /**
     * Set the properties of the paints we're using to
     * draw the progress wheel
     */
    private void initPainter() {
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgWidth);

        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        // The center circle is filled, unlike the rim, bar and contours, which are drawn as
        // strokes.
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        contourPaint.setColor(contourColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourSize);
    }

    /**
     * Set the bounds of the component
     */
    private void setupBounds() {

        // Example: a 300 by 200 view gives minValue 200, xScale 100 and yScale 0, so 50 pixels are
        // added to the left and right padding and none to top and bottom.
        int minValue = Math.min(imageview_w, imageview_h);

        // Extra space on each axis, split evenly to center the circle
        int xScale = imageview_w - minValue;
        int yScale = imageview_h - minValue;

        paddingTop = getPaddingTop() + (yScale / 2);
        paddingBottom = getPaddingBottom() + (yScale / 2);
        paddingLeft = getPaddingLeft() + (xScale / 2);
        paddingRight = getPaddingRight() + (xScale / 2);

        // The right and bottom edges come from the layout parameters' width and height, not from
        // the measured size stored in onSizeChanged.
        rectBounds = new RectF(paddingLeft,
                paddingTop,
                getLayoutParams().width - paddingRight,
                getLayoutParams().height - paddingBottom);

        // circleBounds is inset by barWidth on every side; the rim and the bar are both stroked
        // along it.
        circleBounds = new RectF(paddingLeft + barWidth,
                paddingTop + barWidth,
                getLayoutParams().width - paddingRight - barWidth,
                getLayoutParams().height - paddingBottom - barWidth
        );

        // The contour rectangles sit half a rim width plus half a contour width inside and outside
        // circleBounds, so each contour stroke lies against one edge of the rim stroke. With
        // bgWidth 20 and contourSize 4 the offset is 10 + 2 = 12.
        circleInnerContour = new RectF(circleBounds.left + bgWidth / 2.0F + contourSize / 2,
                circleBounds.top + bgWidth / 2.0F + contourSize / 2,
                circleBounds.right - bgWidth / 2.0F - contourSize / 2,
                circleBounds.bottom - bgWidth / 2.0F - contourSize / 2);

        circleOuterContour = new RectF(circleBounds.left - bgWidth / 2.0F - contourSize / 2,
                circleBounds.top - bgWidth / 2.0F - contourSize / 2,
                circleBounds.right + bgWidth / 2.0F + contourSize / 2,
                circleBounds.bottom + bgWidth / 2.0F + contourSize / 2);

        // Example: layout width 200, paddingRight 5 and barWidth 20 give fullRadius (200 - 5 - 20)
        // / 2 = 87 by integer division, and circleRadius 87 - 20 + 1 = 68.
        fullRadius = (getLayoutParams().width - paddingRight - barWidth) / 2;
        circleRadius = fullRadius - barWidth + 1;
    }

    /**
     * Parse the attributes passed to the view from the XML
     *
     * @param a the attributes to parse
     */
    private void getAttributs(TypedArray a) {
        // Each attribute falls back to the current field value when the XML does not set it.
        barWidth = (int) a.getDimension(R.styleable.ImageViewCircled_barWidth, barWidth);

        bgWidth = (int) a.getDimension(R.styleable.ImageViewCircled_rimWidth, bgWidth);

        // Read as a dimension, so the XML value is converted to pixels before being truncated to
        // the whole degrees added per step.
        spinSpeed = (int) a.getDimension(R.styleable.ImageViewCircled_spinSpeed, spinSpeed);

        delayMillis = a.getInteger(R.styleable.ImageViewCircled_delayMillis, delayMillis);
        if (delayMillis < 0) {
            delayMillis = 0;
        }

        barColor = a.getColor(R.styleable.ImageViewCircled_barColor, barColor);
        barLengthIm = (int) a.getDimension(R.styleable.ImageViewCircled_barLengthIm, barLengthIm);

        bgColor = a.getColor(R.styleable.ImageViewCircled_rimColor, bgColor);
        circleColor = a.getColor(R.styleable.ImageViewCircled_circleColor, circleColor);
        contourColor = a.getColor(R.styleable.ImageViewCircled_contourColor, contourColor);
        contourSize = a.getDimension(R.styleable.ImageViewCircled_contourSize, contourSize);

        // Releases the TypedArray after the last read; it must not be used after this.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A start of 360 with a sweep of 360 draws a full circle, so the rim and both contours are
        // complete rings under the bar.
        canvas.drawArc(circleBounds, 360, 360, false, bgPaint);
        canvas.drawArc(circleOuterContour, 360, 360, false, contourPaint);
        canvas.drawArc(circleInnerContour, 360, 360, false, contourPaint);
        // The -90 offset moves angle 0 from 3 o'clock to 12 o'clock. Spinning draws barLengthIm
        // degrees starting at progress; otherwise progress is the sweep itself, so progress 90
        // draws a quarter from the top to 3 o'clock.
        if (isStarted) {
            canvas.drawArc(circleBounds, progress - 90, barLengthIm, false, barPaint);
        } else {
            canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        }
        // Drawn last, so the filled circle covers the inside of the rings.
        canvas.drawCircle(((circleBounds.width() / 2) + bgWidth + paddingLeft), ((circleBounds.height() / 2) + bgWidth + paddingTop), circleRadius, circlePaint);


    }

    /**
     * Stops spinning and posts one message, which only redraws because isStarted is now false;
     * progress is then drawn as a sweep in degrees from the top.
     */
    public void setProgress(int progress) {
        isStarted = false;
        this.progress = progress;
        spinHandler.sendEmptyMessage(0);
    }

}
