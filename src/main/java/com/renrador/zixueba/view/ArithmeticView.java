/*
 * Shows an arithmetic question either as a one-line equation or in columns, both built from one
 * inflated binding whose two containers setVertical switches between. setQuestionTask splits the
 * stem at one operator and fills both forms with the operands and a "?" placeholder. setAnswer
 * later replaces that placeholder in both forms with colored text. The second operand's width
 * comes from the current text size, so setNowTextSize should run before setQuestionTask.
 */
package com.renrador.zixueba.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.renrador.zixueba.R;
import com.renrador.zixueba.databinding.ViewArithmeticBinding;
import com.renrador.zixueba.entity.QuestionTask;
import com.renrador.zixueba.utils.DisplayUtil;

public class ArithmeticView extends RelativeLayout {
    ViewArithmeticBinding mBinding;
    private View view;
    private boolean isVertical = false;
    private QuestionTask questionTask;

    public ArithmeticView(Context context) {
        super(context);
        init();
    }

    public ArithmeticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArithmeticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ArithmeticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        this.setGravity(Gravity.CENTER);
        // Inflated without a parent and then added by hand, so the layout's root becomes a child
        // of this RelativeLayout; isVertical is still false here, so the one-line form shows
        // first.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_arithmetic, null, false);
        addView(mBinding.getRoot());
        mBinding.llHorizontal.setVisibility(isVertical ? GONE : View.VISIBLE);
        mBinding.rlVertical.setVisibility(!isVertical ? GONE : View.VISIBLE);
    }

    public void setQuestionTask(QuestionTask data) {
        // A null task or an empty stem returns early and leaves the previous content on screen; an
        // empty stem still stores the task.
        if (data == null) {
            return;
        }
        questionTask = data;
        String stem = questionTask.getStem();
        if (TextUtils.isEmpty(stem)) {
            return;
        }

        String operator = "";
        // Defaults to the whole stem and an empty second operand, so split[1] exists when no
        // operator matches.
        String[] split = {stem, ""};
        // Checked in this order, so a stem holding both '+' and '-' splits on '+'. split() takes a
        // regex, hence the escaped '+' and '*'. A stem with none of them shows whole.
        if (stem.contains("+")) {
            operator = "+";
            split = stem.split("\\+");
        } else if (stem.contains("-")) {
            operator = "-";
            split = stem.split("-");
        } else if (stem.contains("*")) {
            operator = "*";
            split = stem.split("\\*");
        } else if (stem.contains("/")) {
            operator = "/";
            split = stem.split("/");
        }

        // Counts the characters of the longest of the two operands and the answer; for example
        // "12+345" with answer "357" gives 3.
        int num = Math.max(Math.max(split[0].length(), split[1].length()), questionTask.getAnswer().length());
        int textSize = (int) (mBinding.tvNumTwo.getTextSize());
        // Each character gets one text size of width, plus 30dp; at a 40px text size and 3
        // characters that is 120px plus dip2px(30).
        LayoutParams params = new LayoutParams(textSize * num + DisplayUtil.dip2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 控制纵式显示因为内容不同导致错位
        params.addRule(RelativeLayout.BELOW, R.id.tv_num_one);
        // New LayoutParams drop the rules from the layout file, so the position below the first
        // operand and after the operator must be set again here.
        params.addRule(RelativeLayout.END_OF, R.id.tv_operator);
        mBinding.tvNumTwo.setLayoutParams(params);

        mBinding.tvStem.setText(split[0] + " " + operator + " " + split[1] + " = ");
        mBinding.tvHorizontalAnswer.setText("?");

        mBinding.tvNumOne.setText(split[0]);
        mBinding.tvOperator.setText(operator);
        mBinding.tvNumTwo.setText(split[1]);
        mBinding.tvVerticalAnswer.setText("?");
    }

    /**
     * An empty answer puts the "?" placeholder back in both forms instead of showing nothing.
     */
    public void setAnswer(String data, boolean isRight) {
        if (TextUtils.isEmpty(data)) {
            mBinding.tvHorizontalAnswer.setText("?");
            mBinding.tvVerticalAnswer.setText("?");
            return;
        }
        // The answer is wrapped in a font tag whose color depends on isRight; Html.fromHtml with a
        // mode flag exists from API 24, and older versions use the one-argument form.
        String html = isRight ? "<font color= '#10CD00'>" + data + "</font>" : "<font color= '#FF0000'>" + data + "</font>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBinding.tvHorizontalAnswer.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            mBinding.tvVerticalAnswer.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mBinding.tvHorizontalAnswer.setText(Html.fromHtml(html));
            mBinding.tvVerticalAnswer.setText(Html.fromHtml(html));
        }
    }

    public void setVertical(boolean data) {
        this.isVertical = data;
        mBinding.llHorizontal.setVisibility(isVertical ? GONE : View.VISIBLE);
        mBinding.rlVertical.setVisibility(isVertical ? View.VISIBLE : GONE);
    }

    /**
     * TextView.setTextSize(float) takes scaled-pixel units, and tvNumTwo's width is not recomputed
     * here; it follows the new size only at the next setQuestionTask.
     */
    public void setNowTextSize(float data) {
        mBinding.tvStem.setTextSize(data);
        mBinding.tvHorizontalAnswer.setTextSize(data);

        mBinding.tvNumOne.setTextSize(data);
        mBinding.tvOperator.setTextSize(data);
        mBinding.tvNumTwo.setTextSize(data);
        mBinding.tvEqual.setTextSize(data);
        mBinding.tvVerticalAnswer.setTextSize(data);
    }
}
