/*
 * Concrete binding for activity_dictation, a layout with no variables and no observed fields.
 * mapBindings fills a 21-slot array from the view tree, with slot 0 for the root RelativeLayout
 * and slots 1 to 20 for the ids in the static table. The private constructor casts each slot into
 * the base-class field in parameter order. The dirty flags drive one rebind after construction,
 * and executeBindings only clears them.
 */
package com.renrador.zixueba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrador.zixueba.R;

public class ActivityDictationBindingImpl extends ActivityDictationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to array slot; e.g. R.id.keepout goes to slot 7, which the constructor
        // casts to TouchKeepOutView for the keepout field.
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
        sViewsWithIds.put(R.id.bt_play_pause, 10);
        sViewsWithIds.put(R.id.bt_play_restart, 11);
        sViewsWithIds.put(R.id.bt_rewrite, 12);
        sViewsWithIds.put(R.id.rl_submission, 13);
        sViewsWithIds.put(R.id.ll_submission, 14);
        sViewsWithIds.put(R.id.take_photos_submission, 15);
        sViewsWithIds.put(R.id.iv_finish, 16);
        sViewsWithIds.put(R.id.rl_hint, 17);
        sViewsWithIds.put(R.id.tv_tips, 18);
        sViewsWithIds.put(R.id.tv_cancel, 19);
        sViewsWithIds.put(R.id.tv_sure, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDictationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots are the 20 table entries plus the root at slot 0; any id added to the table
        // must raise this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityDictationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (com.renrador.zixueba.view.TouchKeepOutView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (com.renrador.zixueba.view.MyCircleView) bindings[2]
            , (cn.renrador.views.widget.PenTrajectoryView) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[15]
            , (com.renrador.zixueba.view.MyTitleView) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // After the root's tag is cleared, setRootTag(root) records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial flags with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since there are no variables to mark separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until executeBindings clears the flags, and again after
            // each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, as the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bound expressions exist, so clearing the flags is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
