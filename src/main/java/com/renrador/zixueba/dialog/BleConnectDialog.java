/*
 * Shows a centred, transparent-backed dialog for finding and connecting a pen over Bluetooth. It
 * has two states that the caller switches between: an instruction state with an animated tip and a
 * next button, and a device list backed by BleConnectAdapter. Taps on the two wired views go to
 * one external click listener, and dismissing the dialog notifies an optional dismiss listener.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.renrador.zixueba.R;
import com.renrador.zixueba.adapter.BleConnectAdapter;
import com.renrador.zixueba.databinding.DialogBleConnectBinding;
import com.renrador.zixueba.myinterface.DialogDismissListener;

public class BleConnectDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    /**
     * Handed to the adapter once in initView, so it has to be set before the dialog is first
     * shown; setting it later does not reach the adapter.
     */
    private BleConnectAdapter.onDictateItemClick mListener;
    private View.OnClickListener clickListener;
    public BleConnectAdapter mAdapter;
    public DialogBleConnectBinding mBinding;
    private DialogDismissListener dismissListener;

    public BleConnectDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setListener(BleConnectAdapter.onDictateItemClick mListener) {
        this.mListener = mListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The dismiss callback runs after the window is dismissed, and only when a listener was set.
     */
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
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with no parent so that the binding's root becomes the whole content of the
        // dialog window.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_ble_connect, null, false);
        setContentView(mBinding.getRoot());
        initView();

    }

    private void initView() {
        Glide.with(mContext).load(R.mipmap.gif_tips_renrador_isopen).into(mBinding.ivGif);

        mBinding.listDevice.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BleConnectAdapter(mContext);
        mBinding.listDevice.setAdapter(mAdapter);
        mBinding.tvWhatSmartpen.setOnClickListener(this);
        mBinding.btnNext.setOnClickListener(this);

        mAdapter.setmItemClick(mListener);
    }

    /**
     * Both wired views go to the same listener, so the receiver tells them apart by the view it is
     * given.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Both state methods write to mBinding, which exists only after onCreate, so the dialog must
     * already have been shown. This one shows the hint, tip animation and next button, and hides
     * the list.
     */
    public void onStartCreate() {
        mBinding.tvHint.setText(mContext.getResources().getString(R.string.please_sure_smartpen));
        mBinding.ivGif.setVisibility(View.VISIBLE);
        mBinding.listDevice.setVisibility(View.GONE);
        mBinding.btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the list state, hiding the tip and next button and showing the device list that
     * the adapter fills.
     */
    public void connecting() {
        mBinding.tvHint.setText(mContext.getResources().getString(R.string.please_connect_smartpen));
        mBinding.ivGif.setVisibility(View.GONE);
        mBinding.listDevice.setVisibility(View.VISIBLE);
        mBinding.btnNext.setVisibility(View.GONE);
    }
}
