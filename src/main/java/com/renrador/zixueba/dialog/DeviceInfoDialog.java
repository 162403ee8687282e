/*
 * Shows details of the connected pen in a transparent-backed dialog and lets the user connect
 * another pen, sync offline notes or close. Once the dialog is shown, the caller passes the remote
 * pen service to setRenraDorAdapter. That method fills the views with the stored paired name, the
 * battery level, a joined firmware version string and the offline note count. Clicks on the two
 * action views go to an external listener, and each handled click, including close, then calls the
 * click-dismiss listener, because the dialog never closes itself on a click. A separate listener
 * runs after dismiss().
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.model.RobotDevice;

import com.renrador.zixueba.R;
import com.renrador.zixueba.databinding.DialogDeviceInfoBinding;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.utils.AppDataUtil;

public class DeviceInfoDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private View.OnClickListener mListener;
    public DialogDeviceInfoBinding mBinding;
    private DialogDismissListener dismissListener;
    /**
     * Called after any of the three wired views is clicked, which leaves closing the dialog to the
     * caller.
     */
    private DialogDismissListener clickDismissListener;

    private IRemoteRobotService remoteRobotService;

    public DeviceInfoDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setClickDismissListener(DialogDismissListener clickDismissListener) {
        this.clickDismissListener = clickDismissListener;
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
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_device_info, null, false);
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        mBinding.tvConnectOther.setOnClickListener(this);
        mBinding.tvSyncOffline.setOnClickListener(this);
        mBinding.tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Connect-other and sync clicks reach mListener first, and close goes straight to the
        // click-dismiss listener. An unhandled id returns without notifying anyone.
        switch (v.getId()) {
            case R.id.tv_connect_other:
            case R.id.tv_sync_offline:
                if (mListener != null) {
                    mListener.onClick(v);
                }
                break;
            case R.id.tv_close:
                break;
            default:
                return;
        }
        if (clickDismissListener != null) {
            clickDismissListener.onDialogDismiss();
        }
    }

    /**
     * Needs mBinding from onCreate, so it must run after the dialog is shown. A null service
     * leaves the views unchanged. A failing remote call propagates as RemoteException and stops
     * the remaining views from being filled.
     */
    public void setRenraDorAdapter(IRemoteRobotService remoteRobotService) throws RemoteException {
        if (remoteRobotService == null) return;
        this.remoteRobotService = remoteRobotService;
        //绑定设备
        mBinding.tvDeviceName.setText(AppDataUtil.getInstance().getPairedDeviceName());
        //电量
        int remainBattery = remoteRobotService.getRemainBattery();
        String battery;
        // Levels 1 to 7 map to fixed percentages, so for example 4 shows "60%". 254 and 255 each
        // show a fixed text label, and any other value, including 0, shows "0%".
        switch (remainBattery) {
            case 1:
                battery = "10%";
                break;
            case 2:
                battery = "30%";
                break;
            case 3:
                battery = "40%";
                break;
            case 4:
                battery = "60%";
                break;
            case 5:
                battery = "70%";
                break;
            case 6:
                battery = "90%";
                break;
            case 7:
                battery = "100%";
                break;
            case 254:
                battery = "\u5145\u7535\u4e2d";
                break;
            case 255:
                battery = "\u5df2\u5145\u6ee1";
                break;
            default:
                battery = "0%";
                break;
        }

        mBinding.tvDeviceBattery.setText(battery);

        //固件版本
        RobotDevice connectedDevice = remoteRobotService.getConnectedDevice();
        mBinding.tvFirmwareVersion.setText(getVer(connectedDevice));

        //离线数据
        int num = connectedDevice == null ? 0 : connectedDevice.getOfflineNoteNum();
        // The offline row and sync button appear only when there is at least one note and the
        // service mode is not 10. For example, 3 notes show "3" followed by a fixed suffix, while
        // a missing device counts as zero and hides both.
        if (num > 0 && remoteRobotService.getCurrentMode() != 10) {
            mBinding.rlOfflineData.setVisibility(View.VISIBLE);
            mBinding.tvOfflineData.setText(num + "\u7bc7");
            mBinding.tvSyncOffline.setVisibility(View.VISIBLE);
        } else {
            mBinding.rlOfflineData.setVisibility(View.GONE);
            mBinding.tvSyncOffline.setVisibility(View.GONE);
        }

    }

    public String getVer(RobotDevice device) {
        if (device == null) return "0.0.0.0";
        String ble = device.getBleFirmwareVerStr();
        String MCU = device.getMcuFirmwareVerStr();
        String jvStr = device.getJediVerStr();

        if (!TextUtils.isEmpty(ble)) {
            MCU = MCU + "." + ble;
        }
        if (!TextUtils.isEmpty(jvStr)) {
            // replace changes every "128" in the string, so "1280" becomes "00".
            jvStr = jvStr.replace("128", "0");
            MCU = MCU + "." + jvStr;
        }
        return MCU;
    }
}
