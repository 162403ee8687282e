/*
 * Wraps the toolbar layout in a LinearLayout, pushes it down by the status bar height so it sits
 * below the bar, and reports a height of that offset plus 50dp. When Utils reports a status bar
 * height of 0, 20dp is used in both places. Helpers fetch views inside the toolbar and switch its
 * back icon and title between a white and a black look.
 */
package com.renrador.zixueba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrador.zixueba.R;
import com.renrador.zixueba.utils.DisplayUtil;
import com.renrador.zixueba.utils.Utils;

public class MyTitleView extends LinearLayout {

    private View view;

    public MyTitleView(Context context) {
        super(context);
        init();
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.include_toolbar, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(50));
        // This top margin must equal the offset added in onMeasure, or the 50dp toolbar would be
        // clipped or leave a gap.
        if (Utils.getStatusBarHeight() == 0) {
            layoutParams.setMargins(0, DisplayUtil.dip2px(20), 0, 0);
        } else {
            layoutParams.setMargins(0, Utils.getStatusBarHeight(), 0, 0);
        }
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int statusBarHeight = 0;
        if (Utils.getStatusBarHeight() == 0) {
            statusBarHeight = DisplayUtil.dip2px(20);
        } else {
            statusBarHeight = Utils.getStatusBarHeight();
        }
        statusBarHeight += DisplayUtil.dip2px(50);
        // The pixel total is passed as the height spec itself; its mode bits are clear, so it
        // reads as UNSPECIFIED with that size. A status bar height of 0, for example, gives 20dp +
        // 50dp = 70dp.
        super.onMeasure(widthMeasureSpec, statusBarHeight);
    }

    public View getView(int viewId){
        // Searches only inside the inflated toolbar; an id not found there returns null.
        return this.view.findViewById(viewId);
    }

    public void setTitle(String title){
        ((TextView) this.view.findViewById(R.id.tv_title)).setText(title);
    }

    public void setWhite(){
        ((ImageView) this.view.findViewById(R.id.iv_back)).setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_back_white));
        ((TextView) this.view.findViewById(R.id.tv_title)).setTextColor(getContext().getResources().getColor(R.color.white));
    }

    public void setBlack(){
        ((ImageView) this.view.findViewById(R.id.iv_back)).setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_back));
        ((TextView) this.view.findViewById(R.id.tv_title)).setTextColor(getContext().getResources().getColor(R.color.black));
    }
}
