/*
 * Exposes the seven views of the dialog_explain_next layout through final fields: three
 * LinearLayouts, an ImageView, two TextViews and a RecyclerView. It also offers static factories
 * for inflating that layout or binding an existing instance of it. Inflation goes through
 * ViewDataBinding.inflateInternal and adoption through the base bind, each with
 * R.layout.dialog_explain_next, and the concrete subclass they return fills the fields through the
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

public abstract class DialogExplainNextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCollection;
    @NonNull
    public final android.widget.LinearLayout llCollection;
    @NonNull
    public final android.widget.LinearLayout llNextWord;
    @NonNull
    public final android.widget.LinearLayout llVoice;
    @NonNull
    public final android.widget.TextView phoneticSymbol;
    @NonNull
    public final android.widget.TextView tvWord;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView wordsRecyclerview;
    /**
     * Expects views in alphabetical field order, from ivCollection to wordsRecyclerview.
     * llCollection, llNextWord and llVoice share a type, so passing them in the wrong order
     * compiles but wires the wrong views.
     */
    protected DialogExplainNextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView ivCollection,
        android.widget.LinearLayout llCollection,
        android.widget.LinearLayout llNextWord,
        android.widget.LinearLayout llVoice,
        android.widget.TextView phoneticSymbol,
        android.widget.TextView tvWord,
        androidx.recyclerview.widget.RecyclerView wordsRecyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCollection = ivCollection;
        this.llCollection = llCollection;
        this.llNextWord = llNextWord;
        this.llVoice = llVoice;
        this.phoneticSymbol = phoneticSymbol;
        this.tvWord = tvWord;
        this.wordsRecyclerview = wordsRecyclerview;
    }
    /**
     * Delegates with the default component. root serves as a parent for layout parameters and
     * receives the view only when attachToRoot is true.
     */
    @NonNull
    public static DialogExplainNextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogExplainNextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogExplainNextBinding>inflateInternal(inflater, R.layout.dialog_explain_next, root, attachToRoot, component);
    }
    /**
     * Inflates with a null parent and attachToRoot false, so the root view is returned unattached.
     */
    @NonNull
    public static DialogExplainNextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogExplainNextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogExplainNextBinding>inflateInternal(inflater, R.layout.dialog_explain_next, null, false, component);
    }
    /**
     * Binds a view tree inflated elsewhere from dialog_explain_next, using the default component.
     */
    public static DialogExplainNextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogExplainNextBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogExplainNextBinding)bind(component, view, R.layout.dialog_explain_next);
    }
}
