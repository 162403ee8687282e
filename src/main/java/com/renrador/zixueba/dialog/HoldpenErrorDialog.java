/*
 * Shows the pen-grip error prompt. initView registers no click handlers, so onClick runs only for
 * views the caller wires to this dialog, for instance with getView(id).setOnClickListener(dialog).
 * It then forwards the click to the listener from setmListener. The public binding and getView
 * work only once onCreate has inflated the layout.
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
import com.renrador.zixueba.databinding.DialogHoldpenErrorBinding;

/**
* @description :握笔错误
*/
public class HoldpenErrorDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    public DialogHoldpenErrorBinding mBinding;
    private View.OnClickListener mListener;

    public HoldpenErrorDialog(@NonNull Context context) {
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
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_holdpen_error, null, false);
        setContentView(mBinding.getRoot());

        initView();

    }

    /**
     * Left empty, so no view in the layout gets a listener here.
     */
    private void initView() {

    }


    public View getView(int id) {
        return mBinding.getRoot().findViewById(id);
    }


    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

}
