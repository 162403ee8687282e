/*
 * A blank view whose onTouchEvent returns true for every event, so touches landing on it are
 * consumed and never reach the views beneath it.
 */
package com.renrador.zixueba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchKeepOutView extends View {

    public TouchKeepOutView(Context context) {
        super(context);
    }

    public TouchKeepOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchKeepOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return true;
    }
}
