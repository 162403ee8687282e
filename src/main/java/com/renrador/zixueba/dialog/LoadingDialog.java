/*
 * Shows a centered loading message on a transparent window that an outside touch does not close.
 * setCancelable only records the flag, and onCreate applies it. To change back-key behavior,
 * setCancelable must be called before the dialog is first created.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.renrador.zixueba.R;
import com.renrador.zixueba.databinding.DialogLoadingBinding;

public class LoadingDialog extends Dialog {
    /**
     * Defaults to false, so the back key does not cancel the dialog unless setCancelable(true) is
     * called first.
     */
    private boolean mCancelable = false;
    private DialogLoadingBinding mBinding;
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setCancelable(boolean flag) {
        mCancelable = flag;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The super versions are called because the overridden setCancelable would only store the
        // flag again.
        super.setCanceledOnTouchOutside(false);
        super.setCancelable(mCancelable);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_loading, null, false);
        setContentView(mBinding.getRoot());

    }

    /**
     * Null or empty text falls back to the default loading text. The binding exists only after
     * onCreate, so call this after the dialog is shown.
     */
    public void setTitle(String msg) {
        if (TextUtils.isEmpty(msg)) {
            mBinding.tvLoading.setText("正在加载…");
        } else {
            mBinding.tvLoading.setText(msg);
        }
    }
}
