/*
 * Gives typed access to every id-bearing view of the dictation dialog layout, plus the ways to
 * obtain it. The inflate overloads build a fresh view tree from R.layout.dialog_task_dictation,
 * while bind attaches to one that is already inflated. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated ones, which hand it to
 * ViewDataBinding. The constructor only stores the views it is given, so a subclass must pass them
 * in the declared order.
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

public abstract class DialogTaskDictationBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnBeReady;
    @NonNull
    public final android.widget.TextView btnNext;
    @NonNull
    public final android.widget.ImageView ivGif;
    @NonNull
    public final android.widget.ImageView ivPhoto;
    @NonNull
    public final android.widget.ImageView ivWrite;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listDevice;
    @NonNull
    public final android.widget.LinearLayout llConnected;
    @NonNull
    public final android.widget.LinearLayout llPaired;
    @NonNull
    public final android.widget.LinearLayout llPhoto;
    @NonNull
    public final android.widget.LinearLayout llUnpaired;
    @NonNull
    public final android.widget.LinearLayout llWrite;
    @NonNull
    public final android.widget.RelativeLayout rlMain;
    @NonNull
    public final android.widget.Switch switchDisorder;
    @NonNull
    public final android.widget.Switch switchSpeed;
    @NonNull
    public final android.widget.TextView tvBreak;
    @NonNull
    public final android.widget.TextView tvConnectDevice;
    @NonNull
    public final android.widget.TextView tvDelect;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvHowComplete;
    @NonNull
    public final android.widget.TextView tvPairedDevice;
    @NonNull
    public final android.widget.TextView tvPhoto;
    @NonNull
    public final android.widget.TextView tvWrite;
    /**
     * Views are taken by position after the component, root and local field count. Ten of them are
     * TextViews, and views of one type can be swapped by a caller with no compile error, so
     * argument order is the only guard.
     */
    protected DialogTaskDictationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView btnBeReady,
        android.widget.TextView btnNext,
        android.widget.ImageView ivGif,
        android.widget.ImageView ivPhoto,
        android.widget.ImageView ivWrite,
        androidx.recyclerview.widget.RecyclerView listDevice,
        android.widget.LinearLayout llConnected,
        android.widget.LinearLayout llPaired,
        android.widget.LinearLayout llPhoto,
        android.widget.LinearLayout llUnpaired,
        android.widget.LinearLayout llWrite,
        android.widget.RelativeLayout rlMain,
        android.widget.Switch switchDisorder,
        android.widget.Switch switchSpeed,
        android.widget.TextView tvBreak,
        android.widget.TextView tvConnectDevice,
        android.widget.TextView tvDelect,
        android.widget.TextView tvHint,
        android.widget.TextView tvHowComplete,
        android.widget.TextView tvPairedDevice,
        android.widget.TextView tvPhoto,
        android.widget.TextView tvWrite) {
        // The field count passed up tells the base class how many observable fields to track; the
        // dictation binding's subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBeReady = btnBeReady;
        this.btnNext = btnNext;
        this.ivGif = ivGif;
        this.ivPhoto = ivPhoto;
        this.ivWrite = ivWrite;
        this.listDevice = listDevice;
        this.llConnected = llConnected;
        this.llPaired = llPaired;
        this.llPhoto = llPhoto;
        this.llUnpaired = llUnpaired;
        this.llWrite = llWrite;
        this.rlMain = rlMain;
        this.switchDisorder = switchDisorder;
        this.switchSpeed = switchSpeed;
        this.tvBreak = tvBreak;
        this.tvConnectDevice = tvConnectDevice;
        this.tvDelect = tvDelect;
        this.tvHint = tvHint;
        this.tvHowComplete = tvHowComplete;
        this.tvPairedDevice = tvPairedDevice;
        this.tvPhoto = tvPhoto;
        this.tvWrite = tvWrite;
    }
    @NonNull
    public static DialogTaskDictationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogTaskDictationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogTaskDictationBinding>inflateInternal(inflater, R.layout.dialog_task_dictation, root, attachToRoot, component);
    }
    @NonNull
    public static DialogTaskDictationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned root has no parent layout
        // parameters until it is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogTaskDictationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogTaskDictationBinding>inflateInternal(inflater, R.layout.dialog_task_dictation, null, false, component);
    }
    /**
     * Binds to a view already inflated from dialog_task_dictation rather than creating one. The
     * view must come from that layout for the lookup by layout id to match.
     */
    public static DialogTaskDictationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTaskDictationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind method returns the general binding type for the
        // given layout id.
        return (DialogTaskDictationBinding)bind(component, view, R.layout.dialog_task_dictation);
    }
}
