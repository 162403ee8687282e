/*
 * Holds the six views of the dialog_explain layout, three ImageViews, two TextViews and a
 * RecyclerView, as final fields, and supplies static methods that inflate that layout or bind to a
 * tree already built from it. All paths pass R.layout.dialog_explain to the base class, which
 * builds the matching concrete subclass. That subclass locates the views and hands them to the
 * protected constructor, after which the fields never change.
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

public abstract class DialogExplainBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivCollection;
    @NonNull
    public final android.widget.ImageView ivVoice;
    @NonNull
    public final android.widget.TextView phoneticSymbol;
    @NonNull
    public final android.widget.TextView tvWord;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView wordsRecyclerview;
    /**
     * Parameter order is the alphabetical order of the field names, beginning with ivClose, and
     * does not depend on where each view sits in the layout.
     */
    protected DialogExplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView ivClose,
        android.widget.ImageView ivCollection,
        android.widget.ImageView ivVoice,
        android.widget.TextView phoneticSymbol,
        android.widget.TextView tvWord,
        androidx.recyclerview.widget.RecyclerView wordsRecyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivCollection = ivCollection;
        this.ivVoice = ivVoice;
        this.phoneticSymbol = phoneticSymbol;
        this.tvWord = tvWord;
        this.wordsRecyclerview = wordsRecyclerview;
    }
    /**
     * The default component may be null. When attachToRoot is false, root only lends layout
     * parameters and the view is not added to it.
     */
    @NonNull
    public static DialogExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogExplainBinding>inflateInternal(inflater, R.layout.dialog_explain, root, attachToRoot, component);
    }
    @NonNull
    public static DialogExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogExplainBinding>inflateInternal(inflater, R.layout.dialog_explain, null, false, component);
    }
    public static DialogExplainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogExplainBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogExplainBinding)bind(component, view, R.layout.dialog_explain);
    }
}
