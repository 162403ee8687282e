/*
 * Holds the three TextViews of the dialog_holdpen_error layout and provides ways to get an
 * instance. The inflate overloads go through ViewDataBinding.inflateInternal with that layout id,
 * and the bind overloads wrap a view that was already inflated. Overloads without a component
 * argument fill in DataBindingUtil's default component and forward to the deprecated overloads. A
 * subclass calls the protected constructor, supplying the views it found in the layout.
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

public abstract class DialogHoldpenErrorBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCorrect;
    @NonNull
    public final android.widget.TextView tvError;
    @NonNull
    public final android.widget.TextView tvPleaseRefer;
    protected DialogHoldpenErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView tvCorrect,
        android.widget.TextView tvError,
        android.widget.TextView tvPleaseRefer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCorrect = tvCorrect;
        this.tvError = tvError;
        this.tvPleaseRefer = tvPleaseRefer;
    }
    @NonNull
    public static DialogHoldpenErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters, and the caller must
        // add the returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogHoldpenErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogHoldpenErrorBinding>inflateInternal(inflater, R.layout.dialog_holdpen_error, root, attachToRoot, component);
    }
    @NonNull
    public static DialogHoldpenErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogHoldpenErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view is inflated without layout parameters from a
        // container and is left unattached.
        return ViewDataBinding.<DialogHoldpenErrorBinding>inflateInternal(inflater, R.layout.dialog_holdpen_error, null, false, component);
    }
    public static DialogHoldpenErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogHoldpenErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which layout binding to build for the view; the cast
        // narrows the general binding it returns.
        return (DialogHoldpenErrorBinding)bind(component, view, R.layout.dialog_holdpen_error);
    }
}
