/*
 * Holds the seventeen id'd views of the activity_practise layout as public final fields: buttons,
 * text views, image views, a progress bar, three RelativeLayout containers and a
 * PenTrajectoryView. Static inflate and bind factories end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_practise, and the library supplies the concrete
 * subclass that fills the fields. Each field is set once in the constructor and never reassigned.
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

public abstract class ActivityPractiseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Fields are in alphabetical order by name, and the subclass passes views in that same order.
     * A change to one list must be mirrored in the other, or views end up in the wrong fields.
     */
    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final android.widget.Button btnRetry;
    @NonNull
    public final android.widget.TextView checkResult;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivDevice;
    @NonNull
    public final android.widget.ImageView ivLamplight;
    @NonNull
    public final android.widget.ImageView ivStar;
    @NonNull
    public final android.widget.TextView keepWriting;
    /**
     * This type is from the cn.renrador.views package rather than the app's own view package.
     */
    @NonNull
    public final cn.renrador.views.widget.PenTrajectoryView penView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView progressTitle;
    @NonNull
    public final android.widget.RelativeLayout progressView;
    @NonNull
    public final android.widget.RelativeLayout rlResult;
    @NonNull
    public final android.widget.RelativeLayout rlTitle;
    @NonNull
    public final android.widget.TextView tvCommit;
    @NonNull
    public final android.widget.TextView tvRewrite;
    @NonNull
    public final android.widget.TextView tvScore;
    /**
     * _localFieldCount is forwarded to ViewDataBinding unchanged, and the subclass passes 0. The
     * seventeen views must arrive in field order, because each is assigned to the field of the
     * same name.
     */
    protected ActivityPractiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button btnCancel,
        android.widget.Button btnRetry,
        android.widget.TextView checkResult,
        android.widget.ImageView ivBack,
        android.widget.ImageView ivDevice,
        android.widget.ImageView ivLamplight,
        android.widget.ImageView ivStar,
        android.widget.TextView keepWriting,
        cn.renrador.views.widget.PenTrajectoryView penView,
        android.widget.ProgressBar progressBar,
        android.widget.TextView progressTitle,
        android.widget.RelativeLayout progressView,
        android.widget.RelativeLayout rlResult,
        android.widget.RelativeLayout rlTitle,
        android.widget.TextView tvCommit,
        android.widget.TextView tvRewrite,
        android.widget.TextView tvScore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnRetry = btnRetry;
        this.checkResult = checkResult;
        this.ivBack = ivBack;
        this.ivDevice = ivDevice;
        this.ivLamplight = ivLamplight;
        this.ivStar = ivStar;
        this.keepWriting = keepWriting;
        this.penView = penView;
        this.progressBar = progressBar;
        this.progressTitle = progressTitle;
        this.progressView = progressView;
        this.rlResult = rlResult;
        this.rlTitle = rlTitle;
        this.tvCommit = tvCommit;
        this.tvRewrite = tvRewrite;
        this.tvScore = tvScore;
    }
    /**
     * Uses the default DataBindingComponent. With attachToRoot true the inflated tree joins root;
     * with it false, root only provides layout params.
     */
    @NonNull
    public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This deprecated form takes an explicit component object, and the overload above delegates to
     * it.
     */
    @NonNull
    @Deprecated
    public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPractiseBinding>inflateInternal(inflater, R.layout.activity_practise, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root's layout params are resolved only once the view is
     * added to a container.
     */
    @NonNull
    public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Behaves like the parent-taking overload with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ActivityPractiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPractiseBinding>inflateInternal(inflater, R.layout.activity_practise, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from activity_practise instead of inflating again.
     * Pass the root of that inflation.
     */
    public static ActivityPractiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the library mapping R.layout.activity_practise to this binding class.
     */
    @Deprecated
    public static ActivityPractiseBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPractiseBinding)bind(component, view, R.layout.activity_practise);
    }
}
