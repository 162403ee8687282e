/*
 * Keeps typed references to the eight views of the dialog_speech_transcribe layout: six TextViews,
 * a close ImageView and a VoiceLineView from com.renrador.zixueba.view. The static inflate
 * overloads inflate that layout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a root that is already inflated. The overloads without a component forward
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

public abstract class DialogSpeechTranscribeBinding extends androidx.databinding.ViewDataBinding {
    /**
     * btnBlue and btnRed are typed as TextView, not Button, so only TextView methods are available
     * on them without a cast.
     */
    @NonNull
    public final android.widget.TextView btnBlue;
    @NonNull
    public final android.widget.TextView btnRed;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvElapsed;
    @NonNull
    public final android.widget.TextView tvPhonetic;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvWord;
    @NonNull
    public final com.renrador.zixueba.view.VoiceLineView voiceLineView;
    /**
     * A subclass supplies the views in this alphabetical order; DialogSpeechTranscribeBindingImpl
     * passes slot 7 first, for btnBlue.
     */
    protected DialogSpeechTranscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView btnBlue,
        android.widget.TextView btnRed,
        android.widget.ImageView ivClose,
        android.widget.TextView tvElapsed,
        android.widget.TextView tvPhonetic,
        android.widget.TextView tvTitle,
        android.widget.TextView tvWord,
        com.renrador.zixueba.view.VoiceLineView voiceLineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBlue = btnBlue;
        this.btnRed = btnRed;
        this.ivClose = ivClose;
        this.tvElapsed = tvElapsed;
        this.tvPhonetic = tvPhonetic;
        this.tvTitle = tvTitle;
        this.tvWord = tvWord;
        this.voiceLineView = voiceLineView;
    }
    @NonNull
    public static DialogSpeechTranscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched on every call and handed to the deprecated
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSpeechTranscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSpeechTranscribeBinding>inflateInternal(inflater, R.layout.dialog_speech_transcribe, root, attachToRoot, component);
    }
    @NonNull
    public static DialogSpeechTranscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogSpeechTranscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attachment give a detached root with no container layout
        // parameters.
        return ViewDataBinding.<DialogSpeechTranscribeBinding>inflateInternal(inflater, R.layout.dialog_speech_transcribe, null, false, component);
    }
    public static DialogSpeechTranscribeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSpeechTranscribeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id routes the view to the binding for dialog_speech_transcribe; the cast
        // narrows the returned base type.
        return (DialogSpeechTranscribeBinding)bind(component, view, R.layout.dialog_speech_transcribe);
    }
}
