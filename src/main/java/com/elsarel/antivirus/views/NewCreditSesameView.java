/*
 * Draws an animated gauge: a thin outer arc and a thick inner arc over 210 degrees, tick marks
 * labeled 0 to 100, a progress arc with a marker image at its tip, and three lines of centered
 * text. setSesameValues maps a score to a target sweep angle, a level word and a status line, then
 * starts two three-second animators. One moves the current sweep toward the target and redraws.
 * The other counts an integer up to the score and calls the optional listener when it gets there.
 * Drawing uses radius, half the width, as both center coordinates, so the figure is centered only
 * in a square view.
 */
package com.elsarel.antivirus.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.receivers.OnSimpleEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewCreditSesameView extends View {

    //画笔
    private Paint mMiddleArcPaint;
    private Paint mInnerArcPaint;
    private Paint mTextPaint;
    private Paint mArcProgressPaint;
    private Paint mCalibrationPaint;
    private Paint mSmallCalibrationPaint;
    private Paint mCalibrationTextPaint; //圆弧下方文字的画笔
    private Paint mBitmapPaint;


    //画圆弧的外层矩形
    private RectF mMiddleRect;

    private RectF mInnerRect;
    private RectF mMiddleProgressRect;

    //控件的实际宽高
    private int width;

    private int height;

    private int radius;

    private float[] pos;

    private float[] tan;
    private Matrix matrix;
    /**
     * Eleven labels, one for each label position in drawCalibrationAndText.
     */
    String[] sesameStr = {"0", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};

    private int defaultSize;

    //最小值
    private int mMinNum = 0;

    //起始角度（水平移动向右为0度）
    private static final float mStartAngle = 165;


    //总共扫过的角度（顺时针）
    private static final float mEndAngle = 210;


    //最大值
    private int mMaxNum = 950;

    /**
     * Sweep of the progress arc as currently drawn; the angle animator writes it, and the next
     * animation starts from it.
     */
    private float mCurrentAngle = 0;


    //目标扫过的角度
    private float mTotalAngle = mEndAngle;

    //内圆弧与中圆弧直接的距离
    private int arcDistance;

    //中圆弧的padding值
    private static final int defaultPadding = 20;

    /**
     * Marker image drawn centered on the tip of the progress arc.
     */
    private Bitmap bitmap;

    private String sesameLevel = "";
    private String evaluationTime = "";

    /**
     * Score shown as the large center number; it is set directly, not animated.
     */
    private int realValue = 0;

    /**
     * Optional; notified when the integer animator reaches mMaxNum.
     */
    private OnSimpleEventListener listener = null;

    public NewCreditSesameView(Context context) {
        this(context, null);
    }

    public NewCreditSesameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewCreditSesameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds every paint and the marker bitmap once; onSizeChanged later supplies the rectangles
     * they draw into.
     */
    private void init() {

        //默认大小
        defaultSize = dp2px(250);

        //内圆弧与中圆弧直接的距离
        arcDistance = dp2px(14);


        mMiddleArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleArcPaint.setStrokeWidth(8);
        mMiddleArcPaint.setColor(Color.WHITE);
        mMiddleArcPaint.setStyle(Paint.Style.STROKE);
        // An alpha of 80 out of 255 makes the white arc faint; the inner arc below uses the same
        // alpha with a 30 pixel stroke.
        mMiddleArcPaint.setAlpha(80);


        mInnerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerArcPaint.setStrokeWidth(30);
        mInnerArcPaint.setColor(Color.WHITE);
        mInnerArcPaint.setAlpha(80);
        mInnerArcPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);


        mCalibrationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCalibrationPaint.setStrokeWidth(4);
        mCalibrationPaint.setStyle(Paint.Style.STROKE);
        mCalibrationPaint.setColor(Color.WHITE);
        mCalibrationPaint.setAlpha(120);


        mSmallCalibrationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallCalibrationPaint.setStrokeWidth(1);
        mSmallCalibrationPaint.setStyle(Paint.Style.STROKE);
        mSmallCalibrationPaint.setColor(Color.WHITE);
        mSmallCalibrationPaint.setAlpha(130);

        mCalibrationTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCalibrationTextPaint.setTextSize(30);
        mCalibrationTextPaint.setColor(Color.WHITE);

        mArcProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcProgressPaint.setStrokeWidth(8);
        mArcProgressPaint.setColor(Color.WHITE);
        mArcProgressPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the progress arc rounded ends.
        mArcProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapPaint.setAntiAlias(true);

        // Decoded once here and reused on every frame.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle);
        pos = new float[2];
        tan = new float[2];
        //矩阵
        matrix = new Matrix();
    }

    /**
     * Both sides default to 250dp, so a wrap_content view asks for at most 250dp in each
     * direction.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //onMeasure方法里面调用resolveMeasure方法
        setMeasuredDimension(resolveMeasure(widthMeasureSpec, defaultSize), resolveMeasure(heightMeasureSpec, defaultSize));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Half the width serves as both center coordinates in every draw method.
        radius = width / 2;
        mMiddleRect = new RectF(defaultPadding, defaultPadding, width - defaultPadding, height - defaultPadding);//中圆弧的矩形区域
        mInnerRect = new RectF(defaultPadding + arcDistance, defaultPadding + arcDistance, width - defaultPadding - arcDistance, height - defaultPadding - arcDistance);//内圆弧的矩形区域
        // Same rectangle as the middle arc, so the progress arc traces over it.
        mMiddleProgressRect = new RectF(defaultPadding, defaultPadding, width - defaultPadding, height - defaultPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Later calls paint over earlier ones, so the progress arc and its marker end up on top.
        drawMiddleArc(canvas);

        drawInnerArc(canvas);

        drawSmallCalibration(canvas);

        drawCalibrationAndText(canvas);

        drawCenterText(canvas);

        drawRingProgress(canvas);

    }

    private void drawSmallCalibration(Canvas canvas) {
        // Rotating by -105 degrees about the center moves a tick drawn straight up (270 degrees)
        // to 165, the arc start, because the arc's midpoint is 165 + 105 = 270.
        canvas.save();

        //逆时针旋转210/2+90=195度（保证刻度是居中对称的）
        canvas.rotate(-(195 - 90), radius, radius);

        //刻度盘中小刻度的开始位置（x,y）和结束位置（x1,y1）
        float startY = (int) (defaultPadding + arcDistance - mInnerArcPaint.getStrokeWidth() / 2 - 1);
        // startY is one pixel beyond the outer edge of the inner arc's stroke, and endY is a
        // stroke width (30) further in, so each tick spans that band.
        float endY = (int) (startY + mInnerArcPaint.getStrokeWidth());
        // j runs from 0 to 35, giving 36 ticks 6 degrees apart; the last lands at 35 × 6 = 210
        // degrees, the arc end.
        for (int j = 0; j <= 210 / 6; j++) {
            canvas.drawLine(radius, startY, radius, endY, mSmallCalibrationPaint);
            canvas.rotate(6, radius, radius);
        }
        canvas.restore();
    }

    /**
     * A fresh path is built each frame, running from the arc start through the current sweep.
     */
    private void drawRingProgress(Canvas canvas) {
        Path mPath = new Path();
        mPath.addArc(mMiddleProgressRect, mStartAngle, mCurrentAngle);
        PathMeasure mPathMeasure = new PathMeasure(mPath, false);
        float distance = mPathMeasure.getLength() * 1;
        // Sampling at the full path length gives the arc's end point, where the marker goes.
        mPathMeasure.getPosTan(distance, pos, tan);
        //根据当前点的x和y坐标，计算出实际图片居中的坐标出来
        matrix.reset();
        // Offsetting by half the bitmap size centers the image on that point.
        matrix.postTranslate(pos[0] - bitmap.getWidth() / 2, pos[1] - bitmap.getHeight() / 2);
        canvas.drawPath(mPath, mArcProgressPaint);
        // With a zero sweep only the empty path is drawn, and the marker and dot are skipped.
        if (mCurrentAngle == 0) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, mBitmapPaint);
        mBitmapPaint.setColor(Color.WHITE);
        // An 8 pixel white dot is drawn over the marker's center.
        canvas.drawCircle(pos[0], pos[1], 8, mBitmapPaint);
    }

    private void drawCenterText(Canvas canvas) {
        mTextPaint.setTextSize(30);

        // The size is set before each line; the value, the level and the status sit 70, 160 and
        // 205 pixels below the center.
        mTextPaint.setTextSize(200);
        mTextPaint.setStyle(Paint.Style.STROKE);
        canvas.drawText(String.valueOf(realValue), radius, radius + 70, mTextPaint);
        mTextPaint.setTextSize(80);
        canvas.drawText(sesameLevel, radius, radius + 160, mTextPaint);
        mTextPaint.setTextSize(30);
        canvas.drawText(evaluationTime, radius, radius + 205, mTextPaint);
    }

    private void drawCalibrationAndText(Canvas canvas) {
        canvas.save();
        //逆时针旋转210/2+90=195度（保证刻度是居中对称的）
        canvas.rotate(-(195 - 90), radius, radius);
        //刻度盘中小刻度的开始位置（x,y）和结束位置（x1,y1）
        float startY = (int) (defaultPadding + arcDistance - mInnerArcPaint.getStrokeWidth() / 2 - 1);
        float endY = (int) (startY + mInnerArcPaint.getStrokeWidth());
        // j from 1 to 11 gives 11 label positions 21 degrees apart, and 10 × 21 = 210 covers the
        // arc. Odd j (1, 3 … 11) also draws a long tick, so six ticks fall at 0, 42 … 210 degrees.
        for (int j = 1; j < 12; j++) {
            if (j % 2 != 0) {
                canvas.drawLine(radius, startY, radius, endY, mCalibrationPaint);
            }
            // The text is shifted left by half its width to center it on the tick line, 40 pixels
            // inside the tick's end.
            float baseLen = mCalibrationTextPaint.measureText(sesameStr[j - 1]);
            canvas.drawText(sesameStr[j - 1], radius - baseLen / 2, endY + 40, mCalibrationTextPaint);
            canvas.rotate(21, radius, radius);
        }
        canvas.restore();
    }

    /**
     * 画内圆弧
     *
     * @param canvas
     */
    private void drawInnerArc(Canvas canvas) {
        // The literal 210 is the same sweep as mEndAngle.
        canvas.drawArc(mInnerRect, mStartAngle, 210, false, mInnerArcPaint);
    }

    /**
     * 画中圆弧
     *
     * @param canvas
     */
    private void drawMiddleArc(Canvas canvas) {
        canvas.drawArc(mMiddleRect, mStartAngle, mEndAngle, false, mMiddleArcPaint);
    }

    /**
     * EXACTLY takes the given size, AT_MOST caps the default at the offered size, and UNSPECIFIED
     * returns the default.
     */
    public int resolveMeasure(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        // Measure Mode 00:UNSPECIFIED; 01:EXACTLY; 10:AT_MOST
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                // Example: with a default of 500, AT_MOST 400 returns 400 and AT_MOST 800 returns
                // 500.
                result = Math.min(specSize, defaultSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return result;
    }


    /**
     * 设置圆弧下方的值
     *
     * @param maxNum
     */
    public void setSesameValues(int maxNum, int realValue) {
        //当前显示值
        this.realValue = realValue;
        // maxNum is the score that picks the band; values up to 350, negatives included, leave the
        // arc empty.
        if (maxNum <= 350) {
            //总共扫过的角度（顺时针）
            this.mMaxNum = maxNum;
            mTotalAngle = 0;
            sesameLevel = "Bad";
            evaluationTime = "Status:" + getCurrentTime();
        } else if (maxNum > 350 && maxNum <= 550) {
            this.mMaxNum = maxNum;
            // Example: 450 gives 2 + 100 × 80 / 400 = 22 degrees, and 550 gives 42.
            mTotalAngle = 2 + (maxNum - 350) * 80 / 400f;// 2-42deg
            sesameLevel = "Medium";
            evaluationTime = "Status:" + getCurrentTime();
        } else if (maxNum > 550 && maxNum <= 700) {
            this.mMaxNum = maxNum;
            // Each sub-band uses the same 0.8 degree per point slope counted from 550 but starts
            // from a larger base: 575 gives 43 + 20 = 63, 625 gives 45 + 60 = 105, and 700 gives
            // 48 + 120 = 168.
            if (maxNum > 550 && maxNum <= 600) {
                sesameLevel = "Good";
                mTotalAngle = 43 + (maxNum - 550) * 120 / 150f;
            } else if (maxNum > 600 && maxNum <= 650) {
                sesameLevel = "Excellent";
                mTotalAngle = 45 + (maxNum - 550) * 120 / 150f;
            } else {
                sesameLevel = "Full";
                mTotalAngle = 48 + (maxNum - 550) * 120 / 150f;
            }
            // This band and the next set a fixed status text instead of the date.
            evaluationTime = "Status: Boost";
        } else if (maxNum > 700 && maxNum <= 950) {
            this.mMaxNum = maxNum;
            // Example: 825 gives 170 + 125 × 40 / 250 = 190, and 950 gives 210.
            mTotalAngle = 170 + (maxNum - 700) * 40 / 250f; //170-210deg
            sesameLevel = "Full";
            evaluationTime = "Status: Ready";
        } else { //总共扫过的角度（顺时针）
            // Above 950 only the target angle changes, to 240, beyond the 210 degree scale;
            // mMaxNum, the level and the status keep their earlier values.
            mTotalAngle = 240;
        }
        // Runs after all fields are set, because the animators read mTotalAngle and mMaxNum when
        // they are created.
        startAnim();
    }

    public void setAnimationListener(OnSimpleEventListener l) {
        listener = l;
    }

    /**
     * 启动动画
     */
    public void startAnim() {


        // Starts from the current sweep, so a second call animates from wherever the previous one
        // stopped.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentAngle, mTotalAngle);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(3000);//时间
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // postInvalidate schedules the redraw that picks up the new angle.
                mCurrentAngle = (Float) valueAnimator.getAnimatedValue();
                postInvalidate();

            }
        });
        valueAnimator.start();

        // mMinNum keeps the last value reached, so a later call counts from the previous score
        // rather than from zero.
        final ValueAnimator valueAnimator2 = ValueAnimator.ofInt(mMinNum, mMaxNum);
        valueAnimator2.setDuration(3000);
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMinNum = (Integer) valueAnimator2.getAnimatedValue();
                // The listener fires when the counter equals mMaxNum; both animators run 3000 ms,
                // so this lines up with the end of the angle animation.
                if (listener != null && mMinNum == mMaxNum) {
                    listener.onFinishEvent();
                }
                postInvalidate();
            }
        });
        valueAnimator2.start();


    }


    /**
     * dp转px
     *
     * @param dpVal
     * @return
     */
    public int dp2px(int dpVal) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 14 dp at density 2.625 is 36.75,
        // plus 0.5 is 37.25, cast to 37.
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Formats the current date as year, month and day separated by colons, using the default
     * locale.
     */
    public String getCurrentTime() {
        //获取当前时间
        Date now = new Date();
        //实例化SimpleDateFormat并指定格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd");
        //格式化Date
        String dateNowStr = formatter.format(now);
        return dateNowStr;
    }

}
