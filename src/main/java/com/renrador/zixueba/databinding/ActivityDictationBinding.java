/*
 * Base binding for the activity_dictation layout, exposing each view with an id as a final field.
 * The fields are filled once through the protected constructor and never reassigned. inflate
 * either inflates R.layout.activity_dictation or, through bind, wraps a tree already inflated;
 * both go through ViewDataBinding helpers. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). ActivityDictationBindingImpl decides which view lands in
 * which field.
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

/**
 * Abstract, so the only way to build one is through the subclass, which holds the id-to-slot
 * table.
 */
public abstract class ActivityDictationBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btPlayNext;
    @NonNull
    public final android.widget.ImageView btPlayPause;
    @NonNull
    public final android.widget.ImageView btPlayRestart;
    @NonNull
    public final android.widget.ImageView btRewrite;
    @NonNull
    public final android.widget.ImageView btWordHint;
    @NonNull
    public final android.widget.RelativeLayout canvas;
    @NonNull
    public final android.widget.ImageView ivFinish;
    @NonNull
    public final android.widget.ImageView ivUse;
    @NonNull
    public final com.renrador.zixueba.view.TouchKeepOutView keepout;
    @NonNull
    public final android.widget.LinearLayout llSubmission;
    @NonNull
    public final com.renrador.zixueba.view.MyCircleView myCircleView;
    @NonNull
    public final cn.renrador.views.widget.PenTrajectoryView penTrajectoryView;
    @NonNull
    public final android.widget.RelativeLayout rlHint;
    @NonNull
    public final android.widget.RelativeLayout rlSubmission;
    @NonNull
    public final android.widget.Button takePhotosSubmission;
    @NonNull
    public final com.renrador.zixueba.view.MyTitleView title;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvSure;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.TextView writingArea;
    /**
     * Parameters follow alphabetical field order, not layout order; the subclass casts each from
     * its slot, e.g. btPlayNext comes first from slot 9 and title from slot 1. _localFieldCount is
     * 0 because nothing is observed.
     */
    protected ActivityDictationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView btPlayNext, android.widget.ImageView btPlayPause,
        android.widget.ImageView btPlayRestart, android.widget.ImageView btRewrite,
        android.widget.ImageView btWordHint, android.widget.RelativeLayout canvas,
        android.widget.ImageView ivFinish, android.widget.ImageView ivUse,
        com.renrador.zixueba.view.TouchKeepOutView keepout, android.widget.LinearLayout llSubmission,
        com.renrador.zixueba.view.MyCircleView myCircleView,
        cn.renrador.views.widget.PenTrajectoryView penTrajectoryView,
        android.widget.RelativeLayout rlHint, android.widget.RelativeLayout rlSubmission,
        android.widget.Button takePhotosSubmission,
        com.renrador.zixueba.view.MyTitleView title, android.widget.TextView tvCancel,
        android.widget.TextView tvSure, android.widget.TextView tvTips,
        android.widget.TextView writingArea) {
        // The super call must come first, so fields are unset while the base constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.btPlayNext = btPlayNext;
        this.btPlayPause = btPlayPause;
        this.btPlayRestart = btPlayRestart;
        this.btRewrite = btRewrite;
        this.btWordHint = btWordHint;
        this.canvas = canvas;
        this.ivFinish = ivFinish;
        this.ivUse = ivUse;
        this.keepout = keepout;
        this.llSubmission = llSubmission;
        this.myCircleView = myCircleView;
        this.penTrajectoryView = penTrajectoryView;
        this.rlHint = rlHint;
        this.rlSubmission = rlSubmission;
        this.takePhotosSubmission = takePhotosSubmission;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvTips = tvTips;
        this.writingArea = writingArea;
    }
    @NonNull
    public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here with R.layout.activity_dictation; renaming the layout means
        // changing this call and the one in bind.
        return ViewDataBinding.<ActivityDictationBinding>inflateInternal(inflater, R.layout.activity_dictation, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the four-argument form with a null root and no attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDictationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The component is typed Object here and passed on as is.
        return ViewDataBinding.<ActivityDictationBinding>inflateInternal(inflater, R.layout.activity_dictation, null, false, component);
    }
    public static ActivityDictationBinding bind(@NonNull View view) {
        // Wraps an already inflated dictation view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDictationBinding bind(@NonNull View view, @Nullable Object component) {
        // The helper returns a ViewDataBinding, so the cast narrows it to this layout's type.
        return (ActivityDictationBinding)bind(component, view, R.layout.activity_dictation);
    }
}
