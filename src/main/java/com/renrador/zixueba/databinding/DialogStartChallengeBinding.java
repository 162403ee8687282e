/*
 * Holds typed references to the 13 views of the dialog_start_challenge layout: seven TextViews, an
 * ImageView, a RecyclerView and four LinearLayout containers. The inflate overloads build the
 * layout through ViewDataBinding.inflateInternal with that layout id. The bind overloads wrap a
 * view already inflated from it, and the forms without a component pass DataBindingUtil's default
 * component. The protected constructor stores each view once, in the alphabetical parameter order
 * a subclass must follow.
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

public abstract class DialogStartChallengeBinding extends androidx.databinding.ViewDataBinding {
    /**
     * btnBeReady and btnNext are typed as TextView, not Button, so callers use the TextView and
     * View API on them.
     */
    @NonNull
    public final android.widget.TextView btnBeReady;
    @NonNull
    public final android.widget.TextView btnNext;
    @NonNull
    public final android.widget.ImageView ivGif;
    /**
     * Only the RecyclerView reference is held; its adapter and layout manager are not set by this
     * class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listDevice;
    @NonNull
    public final android.widget.LinearLayout llConnected;
    @NonNull
    public final android.widget.LinearLayout llMain;
    @NonNull
    public final android.widget.LinearLayout llPaired;
    @NonNull
    public final android.widget.LinearLayout llUnpaired;
    @NonNull
    public final android.widget.TextView tvBreak;
    @NonNull
    public final android.widget.TextView tvConnectDevice;
    @NonNull
    public final android.widget.TextView tvDelect;
    @NonNull
    public final android.widget.TextView tvHowComplete;
    @NonNull
    public final android.widget.TextView tvPairedDevice;
    /**
     * _localFieldCount reaches the base class unchanged and tells it how many observable fields
     * the subclass tracks.
     */
    protected DialogStartChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView btnBeReady,
        android.widget.TextView btnNext,
        android.widget.ImageView ivGif,
        androidx.recyclerview.widget.RecyclerView listDevice,
        android.widget.LinearLayout llConnected,
        android.widget.LinearLayout llMain,
        android.widget.LinearLayout llPaired,
        android.widget.LinearLayout llUnpaired,
        android.widget.TextView tvBreak,
        android.widget.TextView tvConnectDevice,
        android.widget.TextView tvDelect,
        android.widget.TextView tvHowComplete,
        android.widget.TextView tvPairedDevice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBeReady = btnBeReady;
        this.btnNext = btnNext;
        this.ivGif = ivGif;
        this.listDevice = listDevice;
        this.llConnected = llConnected;
        this.llMain = llMain;
        this.llPaired = llPaired;
        this.llUnpaired = llUnpaired;
        this.tvBreak = tvBreak;
        this.tvConnectDevice = tvConnectDevice;
        this.tvDelect = tvDelect;
        this.tvHowComplete = tvHowComplete;
        this.tvPairedDevice = tvPairedDevice;
    }
    @NonNull
    public static DialogStartChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root argument only supplies layout parameters, and the
        // caller adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogStartChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogStartChallengeBinding>inflateInternal(inflater, R.layout.dialog_start_challenge, root, attachToRoot, component);
    }
    @NonNull
    public static DialogStartChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogStartChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated with no parent and is not attached, so the caller must place the
        // returned root.
        return ViewDataBinding.<DialogStartChallengeBinding>inflateInternal(inflater, R.layout.dialog_start_challenge, null, false, component);
    }
    public static DialogStartChallengeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogStartChallengeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which layout binding to build for the view; the cast
        // narrows its result.
        return (DialogStartChallengeBinding)bind(component, view, R.layout.dialog_start_challenge);
    }
}
