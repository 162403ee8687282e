/*
 * Draws a progress dial made of a filled inner circle, a thin ring just outside it and a clockwise
 * progress arc laid over that ring from the top. It also draws a centered value text and, when a
 * title is set, a small rounded badge across the top of the ring. Radii come from the circleArea
 * attribute, which the constructor reads once while it builds the paints. Setters store their
 * values and request a redraw, and onDraw recomputes every position from the current width inside
 * a fixed 230dp height.
 */
package com.renrador.zixueba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.renrador.zixueba.R;
import com.renrador.zixueba.utils.DisplayUtil;

public class MyCircleView extends View {
    private Paint mPaint;

    // 外层圆环画笔
    private Paint mPaintTwo;

    // 进度圆环画笔
    private Paint mPaintThree;

    // 中间文本标签. 描边、填充、文本
    private Paint mPaintFour;
    private Paint mPaintFive;
    private Paint mPaintTextThree;

    private float pointX;
    private float pointY;

    private String txt1;
    private float mTxtWidth;
    private String txt2;
    private float mTxtWidth2;
    private float mTxtWidth3;

    private int mXCenter;
    private int mYCenter;

    private boolean moveable;

    private Paint mPaintText;
    private Paint mPaintTextTwo;
    private float mRadius = DisplayUtil.dip2pxFolat(100);
    private float mRadiusTwo = DisplayUtil.dip2pxFolat(108);
    private float mRadiusThree = DisplayUtil.dip2pxFolat(112);
    /**
     * Progress in percent, kept between 0 and 100 by setInnerProgress.
     */
    private double mInnerProgress = 0L;

    private float circleArea = 100;

    public MyCircleView(Context context) {
        this(context, null);
    }

    public MyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The other constructors come here too, so every view gets its paints.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCircleView);

        Log.i("testview", "MyCircleView.yPadding.start:" + circleArea);
        // The circleArea attribute sets circleArea in dp; 0 or absent keeps 100, giving a 108dp
        // outer ring.
        if (typedArray.getFloat(R.styleable.MyCircleView_circleArea, 0) != 0) {
            circleArea = typedArray.getFloat(R.styleable.MyCircleView_circleArea, 0);
        }

        Log.i("testview", "MyCircleView.yPadding:" + typedArray.getFloat(R.styleable.MyCircleView_circleArea, 0));
        typedArray.recycle();

        // The inner circle gets circleArea dp and the ring 8dp more, so 100 gives 100dp and 108dp;
        // these values replace the field defaults.
        mRadius = DisplayUtil.dip2pxFolat(circleArea);
        mRadiusTwo = DisplayUtil.dip2pxFolat(circleArea + 8);

        // 最里面的圆
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // 第一个圆外边的圆环
        mPaintTwo = new Paint();
        mPaintTwo.setColor(getResources().getColor(R.color.white));
        mPaintTwo.setStrokeWidth(DisplayUtil.dip2pxFolat(2));
        mPaintTwo.setStyle(Paint.Style.STROKE);
        mPaintTwo.setAntiAlias(true);
        mPaintTwo.setDither(true);

        // 第二个圆外边的圆环
        mPaintThree = new Paint();
        mPaintThree.setColor(getResources().getColor(R.color.bt_blue_color));
        mPaintThree.setStrokeWidth(DisplayUtil.dip2pxFolat(2));
        mPaintThree.setStyle(Paint.Style.STROKE);
        mPaintThree.setAntiAlias(true);
        mPaintThree.setDither(true);

        // 第二个圆外边的圆环里面的空心矩形框
        mPaintFour = new Paint();
        mPaintFour.setColor(getResources().getColor(R.color.white));
        mPaintFour.setStrokeWidth(DisplayUtil.dip2pxFolat(1));
        mPaintFour.setStyle(Paint.Style.STROKE);
        mPaintFour.setAntiAlias(true);
        mPaintFour.setDither(true);

        // 第二个圆外边的圆环里面的空心矩形框里面的填充矩形框
        mPaintFive = new Paint();
        mPaintFive.setColor(getResources().getColor(R.color.bt_blue_color));
        mPaintFive.setStyle(Paint.Style.FILL);
        mPaintFive.setAntiAlias(true);
        mPaintFive.setDither(true);

        // 第一个圆中间字体
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(getResources().getColor(R.color.text_color_dark));
        mPaintText.setTextSize(DisplayUtil.dip2pxFolat(16));
        mPaintText.setDither(true);

        // 第一个圆中间数据
        mPaintTextTwo = new Paint();
        mPaintTextTwo.setAntiAlias(true);
        mPaintTextTwo.setStyle(Paint.Style.FILL);
        mPaintTextTwo.setColor(getResources().getColor(R.color.text_color_dark));
        mPaintTextTwo.setTextSize(DisplayUtil.dip2pxFolat(22));
        mPaintTextTwo.setDither(true);

        // 第二个圆的文字
        mPaintTextThree = new Paint();
        mPaintTextThree.setAntiAlias(true);
        mPaintTextThree.setStyle(Paint.Style.FILL);
        mPaintTextThree.setColor(getResources().getColor(R.color.white));
        mPaintTextThree.setTextSize(DisplayUtil.dip2pxFolat(10));
        mPaintTextThree.setDither(true);
    }

    public MyCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Only the value-text paint changes and no redraw is requested, so the new color appears at
     * the next draw, such as the one after setTextProgress.
     */
    public void changeState(boolean isOver) {
        if (mPaintTextTwo != null) {
            if (isOver) {
                mPaintTextTwo.setColor(getResources().getColor(R.color.text_color_green));
            } else {
                mPaintTextTwo.setColor(getResources().getColor(R.color.text_color_dark));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mXCenter = getWidth() / 2;
        // The center sits 5dp below the middle of the view, which leaves more room above for the
        // badge.
        mYCenter = (int) (getHeight() / 2 + DisplayUtil.dip2pxFolat(5));

        //画最里面的圆
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mPaint);

        //画第一个圆外边的圆环
        canvas.drawCircle(mXCenter, mYCenter, mRadiusTwo, mPaintTwo);

        //需要计算文字长度， 否则大于边界直接不显示
        if (!TextUtils.isEmpty(txt1)) {
            mTxtWidth = mPaintTextTwo.measureText(txt1, 0, txt1.length());
            // Centered horizontally by half the measured width; the baseline is pushed down by an
            // eighth of that width, so wider text sits lower.
            canvas.drawText(txt1, mXCenter - mTxtWidth / 2, mYCenter + mTxtWidth / 8, mPaintTextTwo);
        }

        //画进度圆弧
        if (mInnerProgress > 0) {
            RectF oval = new RectF();
            oval.left = mXCenter - mRadiusTwo;
            oval.top = mYCenter - mRadiusTwo;
            oval.right = mXCenter + mRadiusTwo;
            oval.bottom = mYCenter + mRadiusTwo;
            // Starts at -90 degrees (straight up) and sweeps clockwise by progress/100 of a full
            // turn; 25 gives a 90-degree arc that ends at the right.
            canvas.drawArc(oval, -90, (float) mInnerProgress / 100f * 360, false, mPaintThree);
        }

        //这是中间的空心矩形框和矩形框里面的填充矩形框
        if (!TextUtils.isEmpty(txt2)) {

            RectF rect = new RectF();
            // The outline box is 66dp wide and runs from circleArea+18 to circleArea-10 dp above
            // the center; with circleArea 100 it spans 118dp to 90dp above, across the 108dp ring.
            rect.left = mXCenter - DisplayUtil.dip2pxFolat(33);//左上角x
            rect.top = mYCenter - DisplayUtil.dip2pxFolat(circleArea + 18);//左上角y
            rect.right = mXCenter + DisplayUtil.dip2pxFolat(33);//右下角x
            rect.bottom = mYCenter - DisplayUtil.dip2pxFolat(circleArea - 10);//右下角y
            canvas.drawRoundRect(rect, DisplayUtil.dip2pxFolat(12), DisplayUtil.dip2pxFolat(12), mPaintFour);

            RectF rectTwo = new RectF();
            // The fill box sits inside the 1dp outline, inset 0.5dp at the sides, 1dp at the top
            // and 2dp at the bottom, with a corner radius 0.5dp smaller.
            rectTwo.left = mXCenter - DisplayUtil.dip2pxFolat(32.5f);//左上角x
            rectTwo.top = mYCenter - DisplayUtil.dip2pxFolat(circleArea + 17);//左上角y
            rectTwo.right = mXCenter + DisplayUtil.dip2pxFolat(32.5f);//右下角x
            rectTwo.bottom = mYCenter - DisplayUtil.dip2pxFolat(circleArea - 8);//右下角y
            canvas.drawRoundRect(rectTwo, DisplayUtil.dip2pxFolat(11.5f), DisplayUtil.dip2pxFolat(11.5f), mPaintFive);

            //这是中间的文字
            mTxtWidth3 = mPaintTextThree.measureText(txt2, 0, txt2.length());
            canvas.drawText(txt2, mXCenter - mTxtWidth3 / 2, mYCenter - DisplayUtil.dip2pxFolat(circleArea + 4) + mTxtWidth3 / 8, mPaintTextThree);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the parent-measured width but always reports a height of 230dp. With circleArea
        // 100 the center lies 120dp down, the badge top about 2dp from the top edge and the ring's
        // bottom near 229dp; a larger circleArea draws beyond these bounds.
        setMeasuredDimension(getMeasuredWidth(), (int) DisplayUtil.dip2pxFolat(230));
    }


    /**
     * 设置进度条进度
     */
    public void setInnerProgress(double mInnerProgress) {
        // Values outside 0..100 are clamped, so 150 shows a full circle and -5 hides the arc;
        // postInvalidate lets this be called off the UI thread.
        if (mInnerProgress < 0)
            mInnerProgress = 0;
        if (mInnerProgress > 100)
            mInnerProgress = 100;
        this.mInnerProgress = mInnerProgress;
        postInvalidate();
    }

    public double getInnerProgress() {
        return mInnerProgress;
    }

    /**
     * 设置圆环内数据
     */
    public void setTextProgress(String txt) {
        // A null or empty text skips drawing the value; any new text is measured again at the next
        // draw.
        this.txt1 = txt;
        postInvalidate();
    }

    public void setTextTitleProgress(String txt) {
        // A non-empty title turns on the badge and its text, and null or empty hides both.
        this.txt2 = txt;
        postInvalidate();
    }


}
