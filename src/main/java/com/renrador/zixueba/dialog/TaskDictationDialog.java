/*
 * Shows the dictation setup dialog. The user chooses between photo and on-screen writing modes,
 * sets two option switches and can pair a pen device from a list. The layout methods (unpaired,
 * attention, connecting, paired, connected) toggle panel visibility just as the challenge dialog
 * does. The extra isWrite flag decides whether paired and connected also rewrite the ready button
 * label. Taps go to one outside click listener and device row taps to a separate item listener.
 * The outside code reads the chosen mode and switches through the getters after the dialog is
 * created. Each show resets the mode to writing.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrador.zixueba.R;
import com.renrador.zixueba.adapter.StartDictateAdapter;
import com.renrador.zixueba.databinding.DialogTaskDictationBinding;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.utils.AppDataUtil;
import com.renrador.zixueba.utils.GlideUtil;

public class TaskDictationDialog extends Dialog implements View.OnClickListener {

    public StartDictateAdapter mAdapter;

    public DialogTaskDictationBinding mBinding;

    private final Context mContext;

    private DialogDismissListener dismissListener;

    private StartDictateAdapter.onDictateItemClick mListener;

    /**
     * True in writing mode and false in photo mode. It starts false, but show sets it to true
     * every time.
     */
    private boolean isWrite;

    private View.OnClickListener onClickListener;

    public TaskDictationDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public void setListener(StartDictateAdapter.onDictateItemClick mListener) {
        this.mListener = mListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * super.show runs onCreate on the first show, so mBinding exists before selectWrite touches
     * it.
     */
    @Override
    public void show() {
        super.show();
        // Every show returns to writing mode with the no-pen label, even if photo mode or a
        // connected pen was chosen before.
        selectWrite(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_task_dictation, null, false);
        setContentView(mBinding.getRoot());

        initView();
    }

    private void initView() {

        GlideUtil.load(mBinding.ivGif, R.mipmap.gif_tips_renrador_isopen);

        mBinding.listDevice.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StartDictateAdapter(mContext);
        mBinding.listDevice.setAdapter(mAdapter);

        // Calls the item listener without a null check, so setListener must come before any row is
        // tapped.
        mAdapter.setmItemClick(position -> {
            mListener.onItemClick(position);
        });

        // All these views share this dialog as their click handler. The outside listener must
        // check the view id and call selectPhoto or selectWrite itself, because nothing here does
        // it.
        mBinding.llPhoto.setOnClickListener(this);
        mBinding.llWrite.setOnClickListener(this);
        mBinding.llUnpaired.setOnClickListener(this);

        mBinding.tvDelect.setOnClickListener(this);
        mBinding.tvBreak.setOnClickListener(this);

        mBinding.btnBeReady.setOnClickListener(this);
        mBinding.btnNext.setOnClickListener(this);
        mBinding.tvHowComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * Clears isWrite, so later paired or connected calls leave the ready button text alone.
     */
    public void selectPhoto() {
        isWrite = false;
        mBinding.ivPhoto.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_selected));
        mBinding.tvPhoto.setTextColor(mContext.getResources().getColor(R.color.bt_blue_color));
        mBinding.ivWrite.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_write_unselected));
        mBinding.tvWrite.setTextColor(mContext.getResources().getColor(R.color.black));
        mBinding.tvHint.setText(mContext.getString(R.string.please_prepare_disorder));
        mBinding.btnBeReady.setText("准备好了，开始作答");
    }

    /**
     * Unlike the overload below, this leaves the ready button label unchanged.
     */
    public void selectWrite() {
        isWrite = true;
        mBinding.ivPhoto.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_unselected));
        mBinding.tvPhoto.setTextColor(mContext.getResources().getColor(R.color.black));
        mBinding.ivWrite.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_write_selected));
        mBinding.tvWrite.setTextColor(mContext.getResources().getColor(R.color.bt_blue_color));
        mBinding.tvHint.setText(mContext.getString(R.string.write_screen_get_better_handwriting));
    }

    /**
     * Example: selectWrite(true) labels the button as ready to start answering, and
     * selectWrite(false) labels it as answering on screen without the pen.
     */
    public void selectWrite(boolean paired) {
        isWrite = true;
        mBinding.ivPhoto.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_photo_unselected));
        mBinding.tvPhoto.setTextColor(mContext.getResources().getColor(R.color.black));
        mBinding.ivWrite.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_write_selected));
        mBinding.tvWrite.setTextColor(mContext.getResources().getColor(R.color.bt_blue_color));
        mBinding.tvHint.setText(mContext.getString(R.string.write_screen_get_better_handwriting));

        mBinding.btnBeReady.setText(paired ? "准备好了，开始作答" : "不连接智能笔，屏幕作答");
    }

    public void unpaired() {
        mBinding.llUnpaired.setVisibility(View.VISIBLE);
        mBinding.listDevice.setVisibility(View.GONE);
        mBinding.llPaired.setVisibility(View.GONE);
        mBinding.llConnected.setVisibility(View.GONE);
    }

    /**
     * Swaps rlMain for the tip animation and the ready button for the next button; connecting
     * reverses every one of these.
     */
    public void attention() {
        mBinding.rlMain.setVisibility(View.GONE);
        mBinding.ivGif.setVisibility(View.VISIBLE);
        mBinding.btnBeReady.setVisibility(View.GONE);
        mBinding.btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Resets to the device list with the main content and ready button visible and every device
     * panel except the list hidden.
     */
    public void connecting() {
        mBinding.rlMain.setVisibility(View.VISIBLE);
        mBinding.ivGif.setVisibility(View.GONE);
        mBinding.btnBeReady.setVisibility(View.VISIBLE);
        mBinding.btnNext.setVisibility(View.GONE);
        mBinding.llUnpaired.setVisibility(View.GONE);
        mBinding.listDevice.setVisibility(View.VISIBLE);
        mBinding.llPaired.setVisibility(View.GONE);
        mBinding.llConnected.setVisibility(View.GONE);

    }

    /**
     * Shows the stored paired device name. Only in writing mode does it also change the button to
     * the no-pen label; in photo mode the label selectPhoto set stays.
     */
    public void paired() {

        mBinding.llUnpaired.setVisibility(View.GONE);
        mBinding.listDevice.setVisibility(View.GONE);
        mBinding.llPaired.setVisibility(View.VISIBLE);
        mBinding.llConnected.setVisibility(View.GONE);
        mBinding.tvPairedDevice.setText(AppDataUtil.getInstance().getPairedDeviceName());
        if (isWrite) {
            mBinding.btnBeReady.setText("不连接智能笔，屏幕作答");
        }

    }

    /**
     * Same as paired for the connected panel. In writing mode the button switches to the
     * ready-to-answer label.
     */
    public void connected() {

        mBinding.llUnpaired.setVisibility(View.GONE);
        mBinding.listDevice.setVisibility(View.GONE);
        mBinding.llPaired.setVisibility(View.GONE);
        mBinding.llConnected.setVisibility(View.VISIBLE);
        mBinding.tvConnectDevice.setText(AppDataUtil.getInstance().getPairedDeviceName());
        if (isWrite) {
            mBinding.btnBeReady.setText("准备好了，开始作答");
        }

    }

    /**
     * Reads the switch directly, so this works only after onCreate has inflated the binding.
     */
    public boolean getIsDisorder() {
        return mBinding.switchDisorder.isChecked();
    }

    public boolean getIsSpeed() {
        return mBinding.switchSpeed.isChecked();
    }

    /**
     * Reflects the last selectPhoto or selectWrite call, or the reset done by show.
     */
    public boolean getIsWrite() {
        return isWrite;
    }
}
