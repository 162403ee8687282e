/*
 * Shows the pre-challenge dialog for picking and connecting a pen device from a list. Its public
 * methods move the view between layouts: unpaired, attention, connecting, paired and connected.
 * Each one only toggles visibility and labels. Every tappable view sends its tap to one outside
 * click listener, and device list taps go through the adapter to a separate item listener. The
 * outside code drives the flow by calling these layout methods as connection events arrive. The
 * binding and adapter exist only after onCreate, so the layout methods must wait until the dialog
 * is shown.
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
import com.renrador.zixueba.databinding.DialogStartChallengeBinding;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.utils.AppDataUtil;
import com.renrador.zixueba.utils.GlideUtil;

public class StartChallengeDialog extends Dialog implements View.OnClickListener {

    /**
     * Created in initView, so it stays null until the dialog is first created.
     */
    public StartDictateAdapter mAdapter;

    public DialogStartChallengeBinding mBinding;

    private final Context mContext;

    /**
     * Notified after every dismiss, once the window is gone.
     */
    private DialogDismissListener dismissListener;

    /**
     * Receives the position of a tapped device row. It is called without a null check, so it must
     * be set before any row can be tapped.
     */
    private StartDictateAdapter.onDictateItemClick mListener;

    /**
     * The single receiver for all taps on the dialog's buttons and panels.
     */
    private View.OnClickListener onClickListener;

    public StartChallengeDialog(@NonNull Context context) {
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
        // Centers the dialog and clears the default window background, so only the inflated
        // layout's own background shows.
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.dialog_start_challenge, null, false);

        setContentView(mBinding.getRoot());

        initView();
    }

    private void initView() {

        GlideUtil.load(mBinding.ivGif, R.mipmap.gif_tips_renrador_isopen);

        mBinding.listDevice.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new StartDictateAdapter(mContext);
        mBinding.listDevice.setAdapter(mAdapter);

        // Forwards the adapter's row position unchanged to the listener given through setListener.
        mAdapter.setmItemClick(new StartDictateAdapter.onDictateItemClick() {
            @Override
            public void onItemClick(int postion) {
                mListener.onItemClick(postion);
            }
        });

        // All these views share this dialog as their click handler, so the outside listener tells
        // them apart by view id.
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
     * Changes only the device panels. llMain, the gif and both buttons keep whatever state the
     * last call left them in.
     */
    public void unpaired() {
        mBinding.llUnpaired.setVisibility(View.VISIBLE);
        mBinding.listDevice.setVisibility(View.GONE);
        mBinding.llPaired.setVisibility(View.GONE);
        mBinding.llConnected.setVisibility(View.GONE);
    }

    /**
     * Swaps the main content for the tip animation and the ready button for the next button;
     * connecting reverses every one of these.
     */
    public void attention() {
        mBinding.llMain.setVisibility(View.GONE);
        mBinding.ivGif.setVisibility(View.VISIBLE);
        mBinding.btnBeReady.setVisibility(View.GONE);
        mBinding.btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Resets to the device list: the main content and ready button are visible, and all other
     * panels are hidden.
     */
    public void connecting() {
        mBinding.llMain.setVisibility(View.VISIBLE);
        mBinding.ivGif.setVisibility(View.GONE);
        mBinding.btnBeReady.setVisibility(View.VISIBLE);
        mBinding.btnNext.setVisibility(View.GONE);
        mBinding.llUnpaired.setVisibility(View.GONE);
        mBinding.listDevice.setVisibility(View.VISIBLE);
        mBinding.llPaired.setVisibility(View.GONE);
        mBinding.llConnected.setVisibility(View.GONE);
    }

    public void paired() {

        mBinding.llUnpaired.setVisibility(View.GONE);
        mBinding.listDevice.setVisibility(View.GONE);
        mBinding.llPaired.setVisibility(View.VISIBLE);
        mBinding.llConnected.setVisibility(View.GONE);
        // The device name is read from AppDataUtil at call time, so it shows whatever was stored
        // most recently.
        mBinding.tvPairedDevice.setText(AppDataUtil.getInstance().getPairedDeviceName());
        mBinding.btnBeReady.setText("不连接智能笔，屏幕作答");
    }

    public void connected() {

        mBinding.llUnpaired.setVisibility(View.GONE);
        mBinding.listDevice.setVisibility(View.GONE);
        mBinding.llPaired.setVisibility(View.GONE);
        mBinding.llConnected.setVisibility(View.VISIBLE);
        mBinding.tvConnectDevice.setText(AppDataUtil.getInstance().getPairedDeviceName());
        // Unlike paired, this label invites the user to start answering with the connected pen.
        mBinding.btnBeReady.setText("准备好了，开始作答");
    }

}
