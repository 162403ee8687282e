/*
 * Exposes the upload dialog's id-bearing views as final fields and offers inflate and bind entry
 * points tied to R.layout.dialog_upload. The overloads without a component look up
 * DataBindingUtil's default component and forward to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or bind. The protected constructor stores whatever views it is
 * given, in parameter order.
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

public abstract class DialogUploadBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final android.widget.Button btnRetry;
    @NonNull
    public final android.widget.TextView checkResult;
    @NonNull
    public final android.widget.ImageView ivLamplight;
    @NonNull
    public final android.widget.TextView keepWriting;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView progressTitle;
    @NonNull
    public final android.widget.RelativeLayout rlResult;
    /**
     * Arguments are matched by position only. btnCancel and btnRetry are both Buttons, so swapping
     * them compiles and silently exchanges the two fields.
     */
    protected DialogUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button btnCancel,
        android.widget.Button btnRetry,
        android.widget.TextView checkResult,
        android.widget.ImageView ivLamplight,
        android.widget.TextView keepWriting,
        android.widget.ProgressBar progressBar,
        android.widget.TextView progressTitle,
        android.widget.RelativeLayout rlResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnRetry = btnRetry;
        this.checkResult = checkResult;
        this.ivLamplight = ivLamplight;
        this.keepWriting = keepWriting;
        this.progressBar = progressBar;
        this.progressTitle = progressTitle;
        this.rlResult = rlResult;
    }
    @NonNull
    public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogUploadBinding>inflateInternal(inflater, R.layout.dialog_upload, root, attachToRoot, component);
    }
    @NonNull
    public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogUploadBinding>inflateInternal(inflater, R.layout.dialog_upload, null, false, component);
    }
    /**
     * Reuses a view inflated from dialog_upload instead of inflating a new one.
     */
    public static DialogUploadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogUploadBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogUploadBinding)bind(component, view, R.layout.dialog_upload);
    }
}
