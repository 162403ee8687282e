/*
 * Turns an inflated RelativeLayout tree into a DialogSpeechEvaluationBinding. The static table
 * gives 23 view ids slots 1 to 23, and mapBindings walks the tree into a 24-slot array with the
 * root at slot 0. The private constructor casts each slot into the parent's fields. No variables
 * or observable fields are declared, so mDirtyFlags is the only state: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package com.renrador.zixueba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrador.zixueba.R;

public class DialogSpeechEvaluationBindingImpl extends DialogSpeechEvaluationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots are fixed here and read by index in the constructor below; renumbering any id
        // means changing its cast there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.iv_share, 3);
        sViewsWithIds.put(R.id.tv_word, 4);
        sViewsWithIds.put(R.id.ll_play, 5);
        sViewsWithIds.put(R.id.tv_phonetic, 6);
        sViewsWithIds.put(R.id.iv_play, 7);
        sViewsWithIds.put(R.id.iv_audio_play, 8);
        sViewsWithIds.put(R.id.tv_score, 9);
        sViewsWithIds.put(R.id.tv_added, 10);
        sViewsWithIds.put(R.id.list_paraphrase, 11);
        sViewsWithIds.put(R.id.tv_time, 12);
        sViewsWithIds.put(R.id.ll_collection, 13);
        sViewsWithIds.put(R.id.iv_collection, 14);
        sViewsWithIds.put(R.id.tv_collection, 15);
        sViewsWithIds.put(R.id.ll_oral_testing, 16);
        sViewsWithIds.put(R.id.iv_oral_testing, 17);
        sViewsWithIds.put(R.id.tv_oral_testing, 18);
        sViewsWithIds.put(R.id.view_keepout, 19);
        sViewsWithIds.put(R.id.rl_voice, 20);
        sViewsWithIds.put(R.id.iv_cancel_voice, 21);
        sViewsWithIds.put(R.id.tv_hint, 22);
        sViewsWithIds.put(R.id.voiceBallView, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogSpeechEvaluationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the 23 mapped ids plus the root, which covers the highest slot, 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DialogSpeechEvaluationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, not slot order: ivAudioPlay comes
        // from slot 8 and ivCancelVoice from slot 21. Each cast must match the view's type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (com.renrador.zixueba.view.TouchKeepOutView) bindings[19]
            , (com.renrador.zixueba.view.VoiceBallView) bindings[23]
            );
        // The root is kept in its own field because it is not among the mapped ids and only
        // occupies slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This is called last so every field is assigned before a rebind is requested; the flag
        // drops from all bits set to 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // This stays true from construction or invalidateAll until executeBindings has
                // run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked, which matches the local field
        // count of 0 passed to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
