/*
 * Exposes the six views of the dialog_ble_connect layout as typed final fields and provides static
 * entry points that inflate that layout or attach to an existing instance of it. Every inflate
 * overload funnels into ViewDataBinding.inflateInternal and every bind into the base bind, both
 * with R.layout.dialog_ble_connect. The object returned is the concrete subclass, which locates
 * the views and passes them to the protected constructor.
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

public abstract class DialogBleConnectBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnNext;
    @NonNull
    public final android.widget.ImageView ivGif;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listDevice;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvWhatSmartpen;
    /**
     * Stores views already found by a subclass, and the arguments follow field-name order, not
     * layout order. The field count goes to the base class unchanged, and
     * DialogBleConnectBindingImpl passes 0.
     */
    protected DialogBleConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView btnNext,
        android.widget.ImageView ivGif,
        androidx.recyclerview.widget.RecyclerView listDevice,
        android.widget.TextView tvHint,
        android.widget.TextView tvTitle,
        android.widget.TextView tvWhatSmartpen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.ivGif = ivGif;
        this.listDevice = listDevice;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
        this.tvWhatSmartpen = tvWhatSmartpen;
    }
    /**
     * Supplies the default component, which stays null unless one was registered with
     * DataBindingUtil.
     */
    @NonNull
    public static DialogBleConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogBleConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogBleConnectBinding>inflateInternal(inflater, R.layout.dialog_ble_connect, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller places getRoot() itself.
     */
    @NonNull
    public static DialogBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogBleConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogBleConnectBinding>inflateInternal(inflater, R.layout.dialog_ble_connect, null, false, component);
    }
    /**
     * Wraps a view tree already inflated from dialog_ble_connect instead of building a new one.
     */
    public static DialogBleConnectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBleConnectBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogBleConnectBinding)bind(component, view, R.layout.dialog_ble_connect);
    }
}
