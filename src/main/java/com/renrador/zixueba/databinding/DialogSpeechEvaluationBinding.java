/*
 * Holds typed references to the 23 views of the dialog_speech_evaluation layout: seven ImageViews,
 * a RecyclerView, three LinearLayouts, two RelativeLayouts, eight TextViews and two custom views
 * from com.renrador.zixueba.view. Instances come from the inflate overloads, which call
 * ViewDataBinding.inflateInternal with that layout id, or from bind, which wraps an existing view.
 * The protected constructor is the only place the fields are set. A subclass supplies each view in
 * the parameter order, which is alphabetical by field name. Overloads without a component pass
 * DataBindingUtil's default component.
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

public abstract class DialogSpeechEvaluationBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The fields are public final and marked non-null; each is assigned once in the constructor
     * and cannot be reassigned afterwards.
     */
    @NonNull
    public final android.widget.ImageView ivAudioPlay;
    @NonNull
    public final android.widget.ImageView ivCancelVoice;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivCollection;
    @NonNull
    public final android.widget.ImageView ivOralTesting;
    @NonNull
    public final android.widget.ImageView ivPlay;
    @NonNull
    public final android.widget.ImageView ivShare;
    /**
     * Only the RecyclerView reference is kept here; its adapter and layout manager are not set by
     * this class.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listParaphrase;
    @NonNull
    public final android.widget.LinearLayout llCollection;
    @NonNull
    public final android.widget.LinearLayout llOralTesting;
    @NonNull
    public final android.widget.LinearLayout llPlay;
    @NonNull
    public final android.widget.RelativeLayout rlContent;
    @NonNull
    public final android.widget.RelativeLayout rlVoice;
    @NonNull
    public final android.widget.TextView tvAdded;
    @NonNull
    public final android.widget.TextView tvCollection;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvOralTesting;
    @NonNull
    public final android.widget.TextView tvPhonetic;
    @NonNull
    public final android.widget.TextView tvScore;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvWord;
    /**
     * Both custom views are held by their own types, so callers reach their methods without
     * casting.
     */
    @NonNull
    public final com.renrador.zixueba.view.TouchKeepOutView viewKeepout;
    @NonNull
    public final com.renrador.zixueba.view.VoiceBallView voiceBallView;
    /**
     * The parameter order is alphabetical by field name and must match the order in which
     * DialogSpeechEvaluationBindingImpl casts its slots; a mismatch would store the wrong view or
     * fail a cast.
     */
    protected DialogSpeechEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView ivAudioPlay,
        android.widget.ImageView ivCancelVoice,
        android.widget.ImageView ivClose,
        android.widget.ImageView ivCollection,
        android.widget.ImageView ivOralTesting,
        android.widget.ImageView ivPlay,
        android.widget.ImageView ivShare,
        androidx.recyclerview.widget.RecyclerView listParaphrase,
        android.widget.LinearLayout llCollection,
        android.widget.LinearLayout llOralTesting,
        android.widget.LinearLayout llPlay,
        android.widget.RelativeLayout rlContent,
        android.widget.RelativeLayout rlVoice,
        android.widget.TextView tvAdded,
        android.widget.TextView tvCollection,
        android.widget.TextView tvHint,
        android.widget.TextView tvOralTesting,
        android.widget.TextView tvPhonetic,
        android.widget.TextView tvScore,
        android.widget.TextView tvTime,
        android.widget.TextView tvWord,
        com.renrador.zixueba.view.TouchKeepOutView viewKeepout,
        com.renrador.zixueba.view.VoiceBallView voiceBallView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAudioPlay = ivAudioPlay;
        this.ivCancelVoice = ivCancelVoice;
        this.ivClose = ivClose;
        this.ivCollection = ivCollection;
        this.ivOralTesting = ivOralTesting;
        this.ivPlay = ivPlay;
        this.ivShare = ivShare;
        this.listParaphrase = listParaphrase;
        this.llCollection = llCollection;
        this.llOralTesting = llOralTesting;
        this.llPlay = llPlay;
        this.rlContent = rlContent;
        this.rlVoice = rlVoice;
        this.tvAdded = tvAdded;
        this.tvCollection = tvCollection;
        this.tvHint = tvHint;
        this.tvOralTesting = tvOralTesting;
        this.tvPhonetic = tvPhonetic;
        this.tvScore = tvScore;
        this.tvTime = tvTime;
        this.tvWord = tvWord;
        this.viewKeepout = viewKeepout;
        this.voiceBallView = voiceBallView;
    }
    @NonNull
    public static DialogSpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; when attachToRoot is false, the parent only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSpeechEvaluationBinding>inflateInternal(inflater, R.layout.dialog_speech_evaluation, root, attachToRoot, component);
    }
    @NonNull
    public static DialogSpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attachment, the returned root is detached and gets no layout
        // parameters from a container.
        return ViewDataBinding.<DialogSpeechEvaluationBinding>inflateInternal(inflater, R.layout.dialog_speech_evaluation, null, false, component);
    }
    public static DialogSpeechEvaluationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSpeechEvaluationBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which layout the view belongs to; the cast narrows the
        // general binding it returns.
        return (DialogSpeechEvaluationBinding)bind(component, view, R.layout.dialog_speech_evaluation);
    }
}
