/*
 * Builds the concrete binding for activity_practise. mapBindings fills an array of 18 views, the
 * root at slot 0 and each id at the slot set in sViewsWithIds, and the constructor hands those
 * views to the parent in alphabetical field order. There are no variables or observed fields, so
 * the dirty-flag methods only track whether the first pass has run, and executeBindings changes no
 * view.
 */
package com.renrador.zixueba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrador.zixueba.R;

public class ActivityPractiseBindingImpl extends ActivityPractiseBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each id a slot from 1 to 17, since slot 0 is reserved for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_device, 3);
        sViewsWithIds.put(R.id.pen_view, 4);
        sViewsWithIds.put(R.id.tv_rewrite, 5);
        sViewsWithIds.put(R.id.tv_commit, 6);
        sViewsWithIds.put(R.id.progress_view, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.progress_title, 9);
        sViewsWithIds.put(R.id.rl_result, 10);
        sViewsWithIds.put(R.id.iv_lamplight, 11);
        sViewsWithIds.put(R.id.iv_star, 12);
        sViewsWithIds.put(R.id.tv_score, 13);
        sViewsWithIds.put(R.id.keep_writing, 14);
        sViewsWithIds.put(R.id.check_result, 15);
        sViewsWithIds.put(R.id.btn_retry, 16);
        sViewsWithIds.put(R.id.btn_cancel, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPractiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 counts the root plus the seventeen mapped ids. A new id needs this size raised, or
        // its slot lies past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPractiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent's alphabetical parameters. For example, btn_cancel
        // was put at 17, so bindings[17] becomes btnCancel, the first view argument, and btn_retry
        // at 16 becomes the second.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (cn.renrador.views.widget.PenTrajectoryView) bindings[4]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            );
        // The root at slot 0 is cast to RelativeLayout, which fails if the layout's root type
        // changes.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so binding the same view again returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0 and requests a rebind. The flag field starts as all ones until this first call
     * replaces it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings clears the flags.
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
     * Keeps nothing and returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change, since nothing is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags, holding the same lock as invalidateAll.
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
