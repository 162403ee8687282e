/*
 * Provides typed fields for the five views of the dialog_hanzi_playback layout, two
 * PenTrajectoryView instances, a RelativeLayout and two TextViews, plus static factories that
 * inflate or adopt that layout. Every factory ends in ViewDataBinding.inflateInternal or the base
 * bind with R.layout.dialog_hanzi_playback. The subclass they yield passes the located views to
 * the protected constructor, which assigns the final fields once.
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

public abstract class DialogHanziPlaybackBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final cn.renrador.views.widget.PenTrajectoryView penTrajectoryView;
    @NonNull
    public final cn.renrador.views.widget.PenTrajectoryView penTrajectoryViewTwo;
    @NonNull
    public final android.widget.RelativeLayout rlPlayback;
    @NonNull
    public final android.widget.TextView tvClose;
    @NonNull
    public final android.widget.TextView tvComment;
    /**
     * The two PenTrajectoryView parameters are adjacent and of one type, so a subclass that swaps
     * them still compiles. The order to follow is the field order, penTrajectoryView before
     * penTrajectoryViewTwo.
     */
    protected DialogHanziPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        cn.renrador.views.widget.PenTrajectoryView penTrajectoryView,
        cn.renrador.views.widget.PenTrajectoryView penTrajectoryViewTwo,
        android.widget.RelativeLayout rlPlayback,
        android.widget.TextView tvClose,
        android.widget.TextView tvComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.penTrajectoryView = penTrajectoryView;
        this.penTrajectoryViewTwo = penTrajectoryViewTwo;
        this.rlPlayback = rlPlayback;
        this.tvClose = tvClose;
        this.tvComment = tvComment;
    }
    /**
     * Passes the default component, possibly null, on to the four-argument form.
     */
    @NonNull
    public static DialogHanziPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogHanziPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogHanziPlaybackBinding>inflateInternal(inflater, R.layout.dialog_hanzi_playback, root, attachToRoot, component);
    }
    /**
     * Creates the hierarchy without a parent, so the caller attaches getRoot() where needed.
     */
    @NonNull
    public static DialogHanziPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogHanziPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogHanziPlaybackBinding>inflateInternal(inflater, R.layout.dialog_hanzi_playback, null, false, component);
    }
    public static DialogHanziPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the base bind result, which depends on the layout id mapping to this binding type.
     */
    @Deprecated
    public static DialogHanziPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogHanziPlaybackBinding)bind(component, view, R.layout.dialog_hanzi_playback);
    }
}
