/*
 * Gives typed access to the eight views of the dialog_device_info layout, one RelativeLayout and
 * seven TextViews, and offers static factories that create or adopt that hierarchy. Each factory
 * ends either in ViewDataBinding.inflateInternal or in the base bind, both keyed by
 * R.layout.dialog_device_info, so callers receive the concrete subclass that fills these final
 * fields once in the constructor.
 */
package com.renrador.zixueba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrador.zixueba.R;

public abstract class DialogDeviceInfoBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rlOfflineData;
    @NonNull
    public final android.widget.TextView tvClose;
    @NonNull
    public final android.widget.TextView tvConnectOther;
    @NonNull
    public final android.widget.TextView tvDeviceBattery;
    @NonNull
    public final android.widget.TextView tvDeviceName;
    @NonNull
    public final android.widget.TextView tvFirmwareVersion;
    @NonNull
    public final android.widget.TextView tvOfflineData;
    @NonNull
    public final android.widget.TextView tvSyncOffline;
    /**
     * Parameters arrive in alphabetical field order, with rlOfflineData first. A subclass has to
     * pass views in exactly this order, because seven of them share the TextView type and a swap
     * would compile unnoticed.
     */
    protected DialogDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.RelativeLayout rlOfflineData,
        android.widget.TextView tvClose,
        android.widget.TextView tvConnectOther,
        android.widget.TextView tvDeviceBattery,
        android.widget.TextView tvDeviceName,
        android.widget.TextView tvFirmwareVersion,
        android.widget.TextView tvOfflineData,
        android.widget.TextView tvSyncOffline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlOfflineData = rlOfflineData;
        this.tvClose = tvClose;
        this.tvConnectOther = tvConnectOther;
        this.tvDeviceBattery = tvDeviceBattery;
        this.tvDeviceName = tvDeviceName;
        this.tvFirmwareVersion = tvFirmwareVersion;
        this.tvOfflineData = tvOfflineData;
        this.tvSyncOffline = tvSyncOffline;
    }
    /**
     * Routes to the four-argument overload with the default component, which is null unless one
     * was registered with DataBindingUtil.
     */
    @NonNull
    public static DialogDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogDeviceInfoBinding>inflateInternal(inflater, R.layout.dialog_device_info, root, attachToRoot, component);
    }
    /**
     * Inflates detached, with neither parent nor attachment, leaving placement of getRoot() to the
     * caller.
     */
    @NonNull
    public static DialogDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogDeviceInfoBinding>inflateInternal(inflater, R.layout.dialog_device_info, null, false, component);
    }
    public static DialogDeviceInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Adopts an existing view tree rather than inflating; the cast relies on the layout id
     * resolving to a DialogDeviceInfoBinding subclass.
     */
    @Deprecated
    public static DialogDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogDeviceInfoBinding)bind(component, view, R.layout.dialog_device_info);
    }
}
