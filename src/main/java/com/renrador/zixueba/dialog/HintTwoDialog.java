/*
 * Shows a two-button prompt whose text and layout content come from the caller. Clicks on the
 * cancel and confirm labels go to the single listener set with setmListener, which tells them
 * apart by view id. getView and the public binding let the caller fill in the layout, but only
 * after onCreate has inflated it.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.renrador.zixueba.R;
import com.renrador.zixueba.databinding.DialogHintTwoBinding;

/**
* @description : 两个按键
*/
public class HintTwoDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    public DialogHintTwoBinding mBinding;
    private View.OnClickListener mListener;

    public HintTwoDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public void setmListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_hint_two, null, false);
        setContentView(mBinding.getRoot());

        initView();

    }

    private void initView() {

        mBinding.tvCancel.setOnClickListener(this);
        mBinding.tvSure.setOnClickListener(this);
    }


    /**
     * Finds a view under the inflated root and returns null for ids not in this layout. mBinding
     * is still null before onCreate.
     */
    public View getView(int id) {
        return mBinding.getRoot().findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

}
