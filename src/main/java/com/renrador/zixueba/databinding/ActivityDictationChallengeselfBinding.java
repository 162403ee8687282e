/*
 * Holds the views of the activity_dictation_challengeself layout as fifteen public final fields,
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_dictation_challengeself, and every bind overload ends in ViewDataBinding.bind.
 * The data binding library then builds the concrete subclass, which fills the fields. The fields
 * are assigned once in the constructor and never again, so a caller may keep a reference to any of
 * them for as long as it holds the binding.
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

public abstract class ActivityDictationChallengeselfBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Fields are listed in alphabetical order of their names, not in layout order. The subclass
     * passes its views to the constructor in this same order, so adding or renaming a view means
     * changing the field, the parameter and the subclass argument together.
     */
    @NonNull
    public final android.widget.ImageView btPlayNext;
    @NonNull
    public final android.widget.ImageView btPlayRestart;
    @NonNull
    public final android.widget.ImageView btRewrite;
    @NonNull
    public final android.widget.ImageView btWordHint;
    @NonNull
    public final android.widget.RelativeLayout canvas;
    @NonNull
    public final android.widget.ImageView ivUse;
    @NonNull
    public final com.renrador.zixueba.view.TouchKeepOutView keepout;
    @NonNull
    public final com.renrador.zixueba.view.MyCircleView myCircleView;
    /**
     * This type comes from the cn.renrador.views package rather than the app's own view package,
     * so its methods are defined outside the files shown here.
     */
    @NonNull
    public final cn.renrador.views.widget.PenTrajectoryView penTrajectoryView;
    @NonNull
    public final android.widget.RelativeLayout rlHint;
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
     * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0 because it
     * observes nothing. Each view parameter is assigned to the field of the same name, so the
     * caller must supply them in field order.
     */
    protected ActivityDictationChallengeselfBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView btPlayNext,
        android.widget.ImageView btPlayRestart,
        android.widget.ImageView btRewrite,
        android.widget.ImageView btWordHint,
        android.widget.RelativeLayout canvas,
        android.widget.ImageView ivUse,
        com.renrador.zixueba.view.TouchKeepOutView keepout,
        com.renrador.zixueba.view.MyCircleView myCircleView,
        cn.renrador.views.widget.PenTrajectoryView penTrajectoryView,
        android.widget.RelativeLayout rlHint,
        com.renrador.zixueba.view.MyTitleView title,
        android.widget.TextView tvCancel,
        android.widget.TextView tvSure,
        android.widget.TextView tvTips,
        android.widget.TextView writingArea) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btPlayNext = btPlayNext;
        this.btPlayRestart = btPlayRestart;
        this.btRewrite = btRewrite;
        this.btWordHint = btWordHint;
        this.canvas = canvas;
        this.ivUse = ivUse;
        this.keepout = keepout;
        this.myCircleView = myCircleView;
        this.penTrajectoryView = penTrajectoryView;
        this.rlHint = rlHint;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvTips = tvTips;
        this.writingArea = writingArea;
    }
    /**
     * Uses the process-wide default DataBindingComponent. When attachToRoot is true the inflated
     * tree is added to root; when it is false, root, which may be null, only supplies layout
     * params.
     */
    @NonNull
    public static ActivityDictationChallengeselfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This deprecated form lets the caller choose the component object, and the overload above
     * delegates to it.
     */
    @NonNull
    @Deprecated
    public static ActivityDictationChallengeselfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDictationChallengeselfBinding>inflateInternal(inflater, R.layout.activity_dictation_challengeself, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root has no parent layout params until something
     * adds it, for example setContentView.
     */
    @NonNull
    public static ActivityDictationChallengeselfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Behaves like the parent-taking overload called with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ActivityDictationChallengeselfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityDictationChallengeselfBinding>inflateInternal(inflater, R.layout.activity_dictation_challengeself, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from this layout rather than inflating a new one. The
     * view passed should be that inflation's root.
     */
    public static ActivityDictationChallengeselfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the library returning the binding class registered for
     * R.layout.activity_dictation_challengeself.
     */
    @Deprecated
    public static ActivityDictationChallengeselfBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDictationChallengeselfBinding)bind(component, view, R.layout.activity_dictation_challengeself);
    }
}
