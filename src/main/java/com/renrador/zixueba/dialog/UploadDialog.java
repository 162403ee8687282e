/*
 * Shows a full-screen upload progress dialog that the user cannot cancel. The outside code calls
 * startUpload, uploadSuccess, uploadError, againUpload or cancelUpload to show the current stage.
 * Each of these methods sets the visibility of every status view, so any one can follow any other
 * without leftovers. Taps on the four action buttons go unchanged to one outside listener, which
 * must also close the dialog, because back and outside touches cannot. The binding exists only
 * after onCreate, so the stage methods must wait until the dialog is shown.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.renrador.zixueba.R;
import com.renrador.zixueba.databinding.DialogUploadBinding;

public class UploadDialog extends Dialog implements View.OnClickListener {

    public DialogUploadBinding mBinding;

    private final Context mContext;

    /**
     * The single receiver for taps on the four action buttons, told apart by view id.
     */
    private View.OnClickListener mListener;

    public UploadDialog(@NonNull Context context) {
        super(context);
        this.mContext= context;
    }

    public void setOnClickListener(View.OnClickListener mListener){
        this.mListener =mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window =getWindow();
        // Removes the window's default padding and background so the layout can fill the screen
        // edge to edge.
        window.getDecorView().setPadding(0,0,0,0);
        window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Widens the window to match the parent in both directions. This has to come after the
        // window flags above and before content is set.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=  WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // Back presses and outside touches are ignored, so the dialog closes only through an
        // explicit dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.dialog_upload, null, false);
        setContentView(mBinding.getRoot());

        initView();
    }

    /**
     * Only these four views send taps to onClick; other views in the layout are not wired.
     */
    private void initView() {
        mBinding.checkResult.setOnClickListener(this);
        mBinding.keepWriting.setOnClickListener(this);
        mBinding.btnRetry.setOnClickListener(this);
        mBinding.btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener!=null){
            mListener.onClick(v);
        }
    }

    /**
     * Shows the spinner with the uploading message and hides the result panel and all four
     * buttons.
     */
    public void startUpload(){
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.progressTitle.setText("正在上传数据，请稍候");
        mBinding.progressTitle.setVisibility(View.VISIBLE);

        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);

    }

    /**
     * Keeps the spinner with the marking message and shows only the keep-writing button, so the
     * user can leave while the result is pending.
     */
    public void uploadSuccess(){
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.progressTitle.setText("AI老师正在紧张批改中，请稍等");
        mBinding.progressTitle.setVisibility(View.VISIBLE);

        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.VISIBLE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);
    }

    /**
     * Stops the spinner and shows the failure title with the retry and cancel buttons.
     */
    public void uploadError(){
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.progressTitle.setText("上传失败");
        mBinding.progressTitle.setVisibility(View.VISIBLE);

        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.VISIBLE);
        mBinding.btnCancel.setVisibility(View.VISIBLE);

    }

    /**
     * Hides every status view, leaving the dialog blank until another stage method is called.
     */
    public void againUpload(){
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.progressTitle.setVisibility(View.GONE);

        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);

    }

    /**
     * Sets the same visibility as againUpload: every status view is hidden.
     */
    public void cancelUpload(){
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.progressTitle.setVisibility(View.GONE);

        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);

    }

}
