/*
 * Base binding for the activity_arithmetic layout, holding one final reference per view that has
 * an id so code reaches views as fields instead of looking them up. The static inflate and bind
 * methods create or attach a binding through ViewDataBinding and DataBindingUtil.
 * ActivityArithmeticBindingImpl fills the fields by passing views from its slot array to the
 * protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
 * Abstract, with a protected constructor, so instances come from the subclass that knows which
 * slot holds which view.
 */
public abstract class ActivityArithmeticBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.renrador.zixueba.view.ArithmeticView arithmeticView;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivHint;
    @NonNull
    public final android.widget.ImageView ivNext;
    @NonNull
    public final android.widget.ImageView ivPlayRestart;
    @NonNull
    public final android.widget.ImageView ivRewrite;
    @NonNull
    public final cn.renrador.views.widget.PenTrajectoryView penTrajectoryView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout rlBottom;
    @NonNull
    public final android.widget.RelativeLayout rlCanvas;
    @NonNull
    public final android.widget.RelativeLayout rlHint;
    @NonNull
    public final android.widget.RelativeLayout rlTitle;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvElapsed;
    @NonNull
    public final android.widget.TextView tvSure;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView writingArea;
    /**
     * Parameters come in alphabetical field order, not layout order; the subclass picks each from
     * its slot, e.g. arithmeticView comes first but from slot 6. _localFieldCount is the number of
     * observed fields, 0 for this layout.
     */
    protected ActivityArithmeticBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.renrador.zixueba.view.ArithmeticView arithmeticView, android.widget.ImageView ivBack,
        android.widget.ImageView ivHint, android.widget.ImageView ivNext,
        android.widget.ImageView ivPlayRestart, android.widget.ImageView ivRewrite,
        cn.renrador.views.widget.PenTrajectoryView penTrajectoryView,
        android.widget.ProgressBar progressBar, android.widget.RelativeLayout rlBottom,
        android.widget.RelativeLayout rlCanvas, android.widget.RelativeLayout rlHint,
        android.widget.RelativeLayout rlTitle, android.widget.TextView tvCancel,
        android.widget.TextView tvElapsed, android.widget.TextView tvSure,
        android.widget.TextView tvTips, android.widget.TextView tvTitle,
        android.widget.TextView writingArea) {
        // Java requires the super call first, so the fields below are still unset during the base
        // constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.arithmeticView = arithmeticView;
        this.ivBack = ivBack;
        this.ivHint = ivHint;
        this.ivNext = ivNext;
        this.ivPlayRestart = ivPlayRestart;
        this.ivRewrite = ivRewrite;
        this.penTrajectoryView = penTrajectoryView;
        this.progressBar = progressBar;
        this.rlBottom = rlBottom;
        this.rlCanvas = rlCanvas;
        this.rlHint = rlHint;
        this.rlTitle = rlTitle;
        this.tvCancel = tvCancel;
        this.tvElapsed = tvElapsed;
        this.tvSure = tvSure;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.writingArea = writingArea;
    }
    @NonNull
    public static ActivityArithmeticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the inflated tree to root only when attachToRoot is true; root may be null,
        // which leaves it unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityArithmeticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here with R.layout.activity_arithmetic, so a layout rename has to
        // be matched in this call and in bind.
        return ViewDataBinding.<ActivityArithmeticBinding>inflateInternal(inflater, R.layout.activity_arithmetic, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityArithmeticBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the four-argument form with a null root and attachToRoot false, for views that
        // are added to a parent later.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityArithmeticBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityArithmeticBinding>inflateInternal(inflater, R.layout.activity_arithmetic, null, false, component);
    }
    public static ActivityArithmeticBinding bind(@NonNull View view) {
        // Binds a view tree that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityArithmeticBinding bind(@NonNull View view, @Nullable Object component) {
        // The three-argument bind is ViewDataBinding's helper; the cast narrows its
        // ViewDataBinding result to this type.
        return (ActivityArithmeticBinding)bind(component, view, R.layout.activity_arithmetic);
    }
}
