/*
 * Draws a value scale: labels from 0 to ">280" every 40 units with tick marks, a gradient bar with
 * a white shadowed edge beneath them, and an upward triangle marker below the bar at the current
 * value. init fixes all vertical positions from dp sizes, and onSizeChanged derives the horizontal
 * spacing from the width. setData sets a target, and barAnimator moves the marker toward it one
 * unit per frame, redrawing after each step. onMeasure asks for a height that reaches the marker's
 * bottom.
 */
package de.dorleto.care.android.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import de.dorleto.care.android.app.util.AndroidUtils;
import de.dorleto.care.android.app.util.Utils;
import de.dorleto.care.android.app.view.drawable.EquiTriangleDrawable;

import timber.log.Timber;

public class OzoneBarView extends View {

    private int mHeightBar;
    private float mLength;
    private int mGap;
    private int mLine;
    private int mPadding;
    private int mStart;
    private Paint mShadowPaint;
    private int mShadowSize;
    /**
     * Value units between labels; it also divides mGap, so one value unit spans mGap / 40 pixels.
     */
    private final int mSteps = 40;
    private int textSize;
    private Paint mLinesPaint = new Paint();
    private Paint mNumbersPaint = new Paint();
    private Paint mBarPaint = new Paint();
    private RectF mRectBar = new RectF();
    /**
     * Y coordinates computed once from dp sizes, from top to bottom: tick marks from mFractionTop
     * to mFractionBottom, the bar from mBarTop to mBarBottom, then the marker from mArrowY to
     * mArrowBottom.
     */
    private int mFractionTop, mFractionBottom, mBarTop, mBarBottom, mPaddingTopArrow, mArrowBottom, mArrowWidth, mArrowY;
    private EquiTriangleDrawable mTriangleDrawable;
    /**
     * mValue is the animation target, capped at 280; mStepValue is the value the marker currently
     * shows.
     */
    private int mValue = 0;
    private int mStepValue = 0;

    /**
     * Nine colors paired index by index with the nine stops in COLOR_POS; LinearGradient rejects
     * arrays of unequal length.
     */
    private final int[] COLOR_BAR = new int[]{
            Color.parseColor("#1fd000"), Color.parseColor("#56d800"), Color.parseColor("#afd800"), Color.parseColor("#f8d800"),
            Color.parseColor("#ffa500"), Color.parseColor("#ff5800"), Color.parseColor("#ff1400"),
            Color.parseColor("#700000"), Color.parseColor("#180000")};
    private final float[] COLOR_POS = new float[]{0.f, 0.13f, 0.26f, 0.39f, 0.52f, 0.65f, 0.78f, 0.91f, 1.f};

    public OzoneBarView(Context context) {
        super(context);
        init();
    }

    public OzoneBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OzoneBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    //Initialize global parameters for onMeasure and
    //onSizeChanged and reused values for onDraw
    private void init() {
        initNumbers();
        // Must run after initNumbers, because the marker's y position is built from textSize,
        // mLine, mPadding and mHeightBar, which initNumbers sets.
        initArrow();
    }

    private void initArrow() {
        //Init TriangleDrawable
        mTriangleDrawable = new EquiTriangleDrawable();
        mTriangleDrawable.setDirection(EquiTriangleDrawable.Direction.NORTH);
        mTriangleDrawable.setColor(Color.parseColor("#8823788c"));

        mPaddingTopArrow = Utils.dp(35);
        mArrowWidth = Utils.dp(26);
        int height = Utils.dp(10);

        mArrowY = textSize + mLine + mPadding + mHeightBar + mPaddingTopArrow;
        mArrowBottom = mArrowY + height;
    }

    private void initNumbers() {
        textSize = Utils.dp(12);
        mLinesPaint.setColor(Color.WHITE);

        mNumbersPaint.setColor(Color.WHITE);

        mNumbersPaint.setTextSize(textSize);
        mNumbersPaint.setAntiAlias(true);
        mNumbersPaint.setTextAlign(Paint.Align.CENTER);

        mShadowSize = Utils.dp(1);
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setDither(true);

        mShadowPaint.setColor(Color.WHITE);
        mShadowPaint.setShadowLayer(mShadowSize, 2f, 2f, Color.GRAY);

        //Init fraction and bar dimensions
        mLine = Utils.dp(10);
        mPadding = Utils.dp(4);
        mStart = Utils.dp(8);
        mHeightBar = Utils.dp(18);
        // The tick marks end exactly where the bar starts, so mFractionBottom equals mBarTop.
        mFractionBottom = textSize + mLine + mPadding;
        mFractionTop = textSize + mPadding;
        mBarTop = textSize + mLine + mPadding;
        mBarBottom = textSize + mLine + mPadding + mHeightBar;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mLength = w;
        // Splits the width into eight label slots. With w = 800 each gap is 100 px, so labels fall
        // at mStart, mStart+100 … mStart+700, and the bar continues to the full width.
        mGap = (int) (mLength / 8);

        LinearGradient linearGradient = new LinearGradient(0, 0, mLength, mHeightBar, COLOR_BAR, COLOR_POS, Shader.TileMode.MIRROR);
        mBarPaint.setShader(linearGradient);

        if (AndroidUtils.isICSOrHigher()) {
            // The software layer lets the shadow layer on mShadowPaint show on the drawn rect;
            // hardware drawing does not render it.
            setLayerType(LAYER_TYPE_SOFTWARE, mBarPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNumbers(canvas);
        drawArrow(canvas);
    }

    private void drawArrow(Canvas canvas) {
        // Centers the marker under mStepValue on the label scale. With mGap 100 and mStepValue
        // 120, 100/40*120 = 300, so the marker's centre lands at mStart+300, right under label
        // 120.
        int left = (int) (mGap / (float) mSteps * mStepValue) + mStart - mArrowWidth / 2;
        int right = left + mArrowWidth;
        mTriangleDrawable.setBounds(left, mArrowY, right, mArrowBottom);
        mTriangleDrawable.draw(canvas);
    }

    public void setData(int value) {
        // Only the upper end is capped; any value above 280 sits at the ">280" position.
        mValue = value > 280 ? 280 : value;

        // Removing a pending run before posting keeps a single animation chain going, even when
        // setData is called in quick succession.
        removeCallbacks(barAnimator);
        post(barAnimator);
    }

    private Runnable barAnimator = new Runnable() {
        @Override
        public void run() {
            // Each run moves one unit toward the target and reschedules itself 16 ms later. Going
            // from 0 to 280 takes 280 steps, about 4.5 seconds. Once the values are equal it stops
            // rescheduling but still redraws one last time.
            if (mStepValue > mValue) {
                mStepValue--;
                postDelayed(this, 16);
            } else if (mStepValue < mValue) {
                mStepValue++;
                Timber.d("steps: %d", mStepValue);
                postDelayed(this, 16);
            }
            invalidate();
        }
    };

    //Draw texts and rect
    private void drawNumbers(Canvas canvas) {
        int gapTotal = mStart;
        // i takes the values 0, 40 … 280, giving eight labels, and only the last reads ">280". The
        // text baseline is textSize, so the labels fill the top band.
        for (int i = 0; i <= 280; i += mSteps) {
            canvas.drawText(i < 280 ? String.valueOf(i) : ">" + String.valueOf(i), gapTotal, textSize, mNumbersPaint);
            canvas.drawLine(gapTotal, mFractionTop, gapTotal, mFractionBottom, mLinesPaint);
            gapTotal += mGap;
        }

        mRectBar.set(mStart, mBarTop, mLength, mBarBottom);
        // Draws the white shadowed rect first, then insets it vertically by mShadowSize and paints
        // the gradient over it, which leaves a thin white edge at the top and bottom.
        canvas.drawRect(mRectBar, mShadowPaint);

        mRectBar.inset(0, mShadowSize);
        canvas.drawRect(mRectBar, mBarPaint);

    }

    //Measure
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The desired width and height of this view
        int desiredWidth = 100;
        // When unconstrained, the width falls back to 100 px.
        int desiredHeight = calculateDesiredHeight();

        // Measure Width
        int width;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            // Be whatever you want
            width = desiredWidth;
        }

        // Measure Height
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            // Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    /**
     * Reaches down to the arrow's bottom, so the whole marker shows.
     */
    private int calculateDesiredHeight() {
        return mArrowBottom;
    }
}
