/*
 * Draws a row of rounded vertical bars centred in the view, which scroll outward from the middle
 * as volume readings arrive. Size, bar count and paint are worked out lazily on the first draw
 * with a nonzero width or height and then reused. Each onDraw while recording moves every bar one
 * step away from the centre and gives the centre bar a height from the current volume. setVolume
 * stores a clamped level and triggers that redraw only while recording. stopRecording flattens all
 * bars to minHeight on the next draw.
 */
package com.renrador.zixueba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renrador.zixueba.R;
import com.renrador.zixueba.utils.DisplayUtil;

public class VoiceLineView extends View {
    private int lineColor=getResources().getColor(R.color.bt_blue_color);
    private int maxHeight;
    private int minHeight= DisplayUtil.dip2px(10f);
    private int lineWidth=DisplayUtil.dip2px(2f);
    private int lineInterval= DisplayUtil.dip2px(6f);
    private int maxVolume=40;
    private int cantrePosition;
    private int lineNumber;
    private int volume;


    public boolean isRecording =false;
    private Paint linePaint;
    private Integer[] lines;
    private float mWidth;
    private float mHeight;

    public VoiceLineView(Context context) {
        super(context);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth==0) {
            mWidth=getWidth();
        }
        if (mHeight==0) {
            mHeight=getHeight();
        }
        if (maxHeight==0) {
            // Tallest bar is two thirds of the view height, reached when volume equals maxVolume.
            maxHeight= (int) mHeight*2/3;
        }
        if (linePaint==null) {
            linePaint=new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setAntiAlias(true);
            linePaint.setDither(true);
        }else{
            if (lineColor!=linePaint.getColor()) {
                linePaint.setColor(lineColor);
            }
        }
        int lineSpace=lineWidth+lineInterval;
        if (lineNumber==0) {
            // Two slots are left spare and the count is forced odd so one bar sits exactly in the
            // middle, e.g. width 100px with lineSpace 8px gives 12-2=10, reduced to 9.
            lineNumber= Math.max((int) (mWidth/lineSpace)-2, 0);
            if (lineNumber>0 && lineNumber%2==0) {
                lineNumber--;
            }
            // One-based centre, so the middle bar's index is cantrePosition-1; for 9 bars that is
            // index 4.
            cantrePosition=lineNumber/2+1;
            lines=new Integer[lineNumber];
            if (lineNumber>0) {
                for (int i = 0; i <lineNumber; i++) {
                    lines[i]=minHeight;
                }
            }
        }
        if (lineNumber==0||lines==null||lines.length==0) {
            return;
        }
        // Left bars take their right neighbour's old height, walking up from index 0 so each
        // neighbour is read before it changes.
        if (isRecording) {
            for (int i = 0; i <cantrePosition; i++) {
                if (i<cantrePosition-1) {
                    lines[i]=minHeight;
                    if (lines[i+1]>minHeight) {
                        lines[i]=lines[i+1];
                    }
                }
            }
            // Walking down from the end lets each right bar copy its left neighbour before that
            // neighbour is overwritten; the centre is set last, so its old height passes outward.
            for (int i = lineNumber-1; i >=cantrePosition-1; i--) {
                if (i==cantrePosition-1) {
                    // E.g. minHeight 30, maxHeight 120, volume 20 of 40 gives 30+90*20/40=75.
                    lines[i]=minHeight+(maxHeight-minHeight)*volume/maxVolume;
                }else{
                    lines[i]=minHeight;
                    if (lines[i-1]>minHeight) {
                        lines[i]=lines[i-1];
                    }
                }
            }
        }else{
            for (int i = 0; i < lines.length; i++) {
                lines[i]=minHeight;
            }
        }



        for (int i = 0; i < lineNumber; i++) {
            // Bars are spaced lineSpace apart relative to the view centre, and each is vertically
            // centred on the middle of the view.
            int startX= (int) (mWidth/2 - (cantrePosition-1-i)*lineSpace);
            int startY= (int) (mHeight/2-lines[i]/2);
            int endX =startX;
            int endY= (int) (mHeight/2+lines[i]/2);
            canvas.drawLine(startX, startY, endX, endY, linePaint);
        }
    }


    public void startRecording(){
        isRecording =true;
        postInvalidate();
    }
    public void stopRecording(){
        isRecording =false;
        postInvalidate();
    }
    public void setVolume(int volume){
        // Keeps volume within 0..maxVolume so a bar never exceeds maxHeight or drops below
        // minHeight.
        if (volume>maxVolume) {
            this.volume=maxVolume;
        }else if(volume<0){
            this.volume=0;
        }else{
            this.volume=volume;
        }
        //如果录音界面没有关闭，就更新
        if (isRecording) {
            postInvalidate();
        }
    }

    /**
     * The new colour reaches the existing paint through the colour check in onDraw.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        postInvalidate();
    }
}
