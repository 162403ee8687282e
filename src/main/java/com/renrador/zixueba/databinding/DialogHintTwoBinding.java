/*
 * Exposes the four TextViews of the dialog_hint_two layout as final fields and offers static
 * factories that inflate that layout or bind to a view tree already built from it. The inflate
 * overloads call ViewDataBinding.inflateInternal and the bind overloads call the base bind, each
 * with R.layout.dialog_hint_two. The concrete subclass returned fills the fields through the
 * protected constructor.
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

public abstract class DialogHintTwoBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvSure;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * All four parameters are TextViews, so only their order (tvCancel, tvSure, tvTips, tvTitle)
     * ties each view to its field, and a swapped argument compiles without error.
     */
    protected DialogHintTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView tvCancel,
        android.widget.TextView tvSure,
        android.widget.TextView tvTips,
        android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }
    /**
     * Uses the default component; with attachToRoot false, the parent only supplies layout
     * parameters.
     */
    @NonNull
    public static DialogHintTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogHintTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogHintTwoBinding>inflateInternal(inflater, R.layout.dialog_hint_two, root, attachToRoot, component);
    }
    @NonNull
    public static DialogHintTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogHintTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogHintTwoBinding>inflateInternal(inflater, R.layout.dialog_hint_two, null, false, component);
    }
    /**
     * Attaches to an existing tree instead of inflating, through the deprecated overload with the
     * default component.
     */
    public static DialogHintTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogHintTwoBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogHintTwoBinding)bind(component, view, R.layout.dialog_hint_two);
    }
}
