/*
 * Draws a recording indicator: two background bitmaps cross-faded by an alpha from 0 to 100, and
 * an odd row of rounded vertical bars across the middle. The center bar follows the volume, and
 * each bar further out is three quarters of its inner neighbor. Radius, bar count and center index
 * are computed on the first draw and then cached. Callers start or stop recording, feed volumes
 * while recording and set the fade and bar color; each setter clamps its input and requests a
 * redraw.
 */
package com.renrador.zixueba.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.renrador.zixueba.R;
import com.renrador.zixueba.utils.DisplayUtil;

public class VoiceBallView extends View {

    /**
     * Paints and bitmaps are set up in every constructor.
     */
    public VoiceBallView(Context context) {
        super(context);
        initPaint();
    }

    public VoiceBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VoiceBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint backPaint;
    private Paint linePaint;
    /**
     * 直线颜色 默认白色
     */
    private int lineColor = Color.WHITE;


    private Bitmap redback;
    private Bitmap blueback;


    private void initPaint() {
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);//抗锯齿
        backPaint.setDither(true);//防止抖动


        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        // lineWidth is already 2dp here, because field initializers run before the constructor
        // body even though they appear lower in the class.
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);//抗锯齿
        linePaint.setDither(true);//防止抖动


        redback = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_voice_redback);
        blueback = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_voice_blueback);

    }

    private int alpha;
    private int radius;
    /**
     * A 1-based index of the middle bar; lines[cantrePosition - 1] holds the bar driven by volume.
     */
    private int cantrePosition;
    private int[] lines;
    private int lineNumber;
    /**
     * 直线最小高度 默认6
     */
    private int minHeight = DisplayUtil.dip2px(6);
    /**
     * 直线宽 默认2
     */
    private int lineWidth = DisplayUtil.dip2px(2);
    /**
     * 直线间隔 默认6
     */
    private int lineInterval = DisplayUtil.dip2px(6);

    private int volume;
    private int maxVolume = 10;
    private boolean isRecording = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (radius == 0) {
            // Computed only while still 0, so the size seen at the first draw is kept afterwards.
            radius = Math.min(getWidth(), getHeight()) / 2;
        }

        if (lineColor != linePaint.getColor()) {
            linePaint.setColor(lineColor);
        }

        // 每次能画的最大数量 因为去掉第一条长度、两边使用空白圆显示；
        if (lineNumber == 0) {
            // With radius 60px, a 6px width and an 18px interval, 120 / 24 = 5, and minus 2 leaves
            // 3 bars, so cantrePosition is 2.
            lineNumber = Math.max((radius * 2) / (lineInterval + lineWidth) - 2, 0);

            // 保证奇数条
            if (lineNumber > 0 && lineNumber % 2 == 0) {
                lineNumber -= 1;
            }

            cantrePosition = lineNumber / 2 + 1;
            lines = new int[lineNumber];

            if (lineNumber > 0) {
                for (int i = 0; i < lineNumber; i++) {
                    lines[i] = minHeight;
                }
            }
        }

        // 参数不合法
        if (radius == 0 || lineNumber == 0 || lines == null || lines.length == 0) {
            return;
        }

        if (redback != null && blueback != null) {
            //alpha取值范围  0-100
            if (alpha < 50) {//小于50，红色先日新月异，蓝色后来居上
                // Below 50, redback is drawn first at alpha percent (skipped at 0) and blueback on
                // top at the rest; alpha 30 gives redback 76 and blueback 179 out of 255.
                if (alpha > 0) {
                    backPaint.setAlpha(alpha * 255 / 100);
                    canvas.drawBitmap(redback, new Rect(0, 0, redback.getWidth(), redback.getHeight()), new Rect(0, 0, radius * 2, radius * 2), backPaint);
                }
                backPaint.setAlpha(255 - alpha * 255 / 100);
                canvas.drawBitmap(blueback, new Rect(0, 0, blueback.getWidth(), blueback.getHeight()), new Rect(0, 0, radius * 2, radius * 2), backPaint);


            } else {//大于50，蓝色日新月异，红色后来居上
                // From 50 up the order flips: blueback is drawn first (skipped at 100) and redback
                // on top at alpha percent.
                if (alpha < 100) {
                    backPaint.setAlpha(255 - alpha * 255 / 100);

                    canvas.drawBitmap(blueback, new Rect(0, 0, blueback.getWidth(), blueback.getHeight()), new Rect(0, 0, radius * 2, radius * 2), backPaint);
                }

                if (alpha > 100) {
                    alpha = 100;
                }
                backPaint.setAlpha(alpha * 255 / 100);
                canvas.drawBitmap(redback, new Rect(0, 0, redback.getWidth(), redback.getHeight()), new Rect(0, 0, radius * 2, radius * 2), backPaint);
            }
        }


        // 更新数据
        for (int i = cantrePosition - 1; i >= 0; i--) {
            // 除第一条记录高度外、其余全部减少总值的1/4
            if (i < cantrePosition - 1) {
                // Walks from the middle bar out to index 0. The middle bar, set in the else
                // branch, ranges from minHeight at volume 0 to two thirds of the diameter at
                // maxVolume. Each bar further left is 3/4 of its right neighbor but never below
                // minHeight. For example, radius 60, minHeight 18 and volume 5 give 18 + (80 - 18)
                // * 5 / 10 = 49, then 36 and 27.
                lines[i] = Math.max((lines[i + 1] * 3) / 4, minHeight);
            } else {
                // 将最小的高度按音量大小分级 算出此刻应该展示的高度
                lines[i] = minHeight + (((radius * 2 * 2) / 3 - minHeight) * volume / maxVolume);
            }
        }

        // Mirrors the left side, with each bar 3/4 of its left neighbor, so the row is symmetric.
        for (int i = cantrePosition; i < lineNumber; i++) {
            // 除第一条记录高度外、其余全部减少总值的1/4
            lines[i] = Math.max((lines[i - 1] * 3) / 4, minHeight);
        }


        for (int i = 0; i < lineNumber; i++) {
            // X轴位置 = 控件半径 - (第一条直线位置 - 当前线条位置) * (线条宽度 + 之间间隔)
            int positionX = radius - (cantrePosition - 1 - i) * (lineInterval + lineWidth);
            canvas.drawLine(
                    positionX,
                    radius - lines[i] / 2,
                    positionX,
                    radius + lines[i] / 2,
                    linePaint);
        }


    }

    public boolean getRecordingState() {
        return isRecording;
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        isRecording = true;
        // Resetting volume drops the middle bar to minHeight at the redraw.
        volume = 0;
        postInvalidate();
    }

    /**
     * 结束录制
     */
    public void stopRecording() {
        isRecording = false;
        volume = 0;
        postInvalidate();
    }

    /**
     * 设置音量
     *
     * @param volume 音量大小 范围0~10
     */
    public void setVolume(int volume) {
        if (volume > maxVolume) {
            this.volume = maxVolume;
        } else {
            this.volume = Math.max(volume, 0);
        }

        // Outside recording the volume is stored, but no redraw is requested.
        if (isRecording) {
            postInvalidate();
        }
    }

    /**
     * 设置当前透明度，范围0-100
     *
     * @param alpha 透明度 范围0-100
     */
    public void setThisAlpha(int alpha) {
        if (alpha > 100) {
            this.alpha = 100;
        } else {
            this.alpha = Math.max(alpha, 0);
        }

        postInvalidate();
    }


    public int getThisAlpha() {
        return alpha;
    }

    /**
     * 设置画笔颜色
     */
    public void setLineColor(int lineColor) {
        // Applied in onDraw, which copies lineColor into the paint when the two differ.
        this.lineColor = lineColor;
        postInvalidate();
    }

}
