/*
 * Builds the concrete binding for activity_dictation_challengeself. The constructor has
 * ViewDataBinding.mapBindings walk the inflated tree and collect the root plus fifteen views with
 * ids into an array, using the slots given in sViewsWithIds, then passes those views to the
 * abstract parent in its field order. This class has no variables and observes no fields, so the
 * dirty flag only records whether the first binding pass has run. executeBindings clears that flag
 * and writes nothing to any view.
 */
package com.renrador.zixueba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrador.zixueba.R;

public class ActivityDictationChallengeselfBindingImpl extends ActivityDictationChallengeselfBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested binding to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
        // ids take slots 1 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.myCircleView, 2);
        sViewsWithIds.put(R.id.iv_use, 3);
        sViewsWithIds.put(R.id.canvas, 4);
        sViewsWithIds.put(R.id.writing_area, 5);
        sViewsWithIds.put(R.id.penTrajectoryView, 6);
        sViewsWithIds.put(R.id.keepout, 7);
        sViewsWithIds.put(R.id.bt_word_hint, 8);
        sViewsWithIds.put(R.id.bt_play_next, 9);
        sViewsWithIds.put(R.id.bt_play_restart, 10);
        sViewsWithIds.put(R.id.bt_rewrite, 11);
        sViewsWithIds.put(R.id.rl_hint, 12);
        sViewsWithIds.put(R.id.tv_tips, 13);
        sViewsWithIds.put(R.id.tv_cancel, 14);
        sViewsWithIds.put(R.id.tv_sure, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDictationChallengeselfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size, the root plus the fifteen ids above. If an id is added to the map,
        // this number must grow with it, or the new slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDictationChallengeselfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are chosen by slot to match the parent's alphabetical parameter order. For
        // example, bt_play_next was put at 9, so bindings[9] becomes btPlayNext, the first view
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.renrador.zixueba.view.TouchKeepOutView) bindings[7]
            , (com.renrador.zixueba.view.MyCircleView) bindings[2]
            , (cn.renrador.views.widget.PenTrajectoryView) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.renrador.zixueba.view.MyTitleView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        // The root RelativeLayout is at slot 0, and this cast fails if the layout's root element
        // changes type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance instead of mapping the tree again.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0 and schedules a rebind. Before the constructor first calls this, the flag
     * field holds all ones.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags under the same lock used by invalidateAll. No view is updated.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
