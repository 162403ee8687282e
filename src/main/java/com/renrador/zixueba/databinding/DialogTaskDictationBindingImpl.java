/*
 * Fills the dictation dialog's binding from its layout. The static table gives 22 view ids a slot
 * each, and mapBindings finds them in the tree under root and puts them in a 23-slot array. The
 * private constructor casts each slot and passes it to the parent in that class's parameter order.
 * The layout declares no variables and the field count is 0, so the dirty-flag methods only record
 * whether a rebind is pending, and executeBindings clears the flag without touching any view.
 */
package com.renrador.zixueba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrador.zixueba.R;

public class DialogTaskDictationBindingImpl extends DialogTaskDictationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_main, 1);
        sViewsWithIds.put(R.id.ll_photo, 2);
        sViewsWithIds.put(R.id.iv_photo, 3);
        sViewsWithIds.put(R.id.tv_photo, 4);
        sViewsWithIds.put(R.id.ll_write, 5);
        sViewsWithIds.put(R.id.iv_write, 6);
        sViewsWithIds.put(R.id.tv_write, 7);
        sViewsWithIds.put(R.id.tv_hint, 8);
        sViewsWithIds.put(R.id.switch_disorder, 9);
        sViewsWithIds.put(R.id.switch_speed, 10);
        sViewsWithIds.put(R.id.ll_unpaired, 11);
        sViewsWithIds.put(R.id.list_device, 12);
        sViewsWithIds.put(R.id.ll_paired, 13);
        sViewsWithIds.put(R.id.tv_paired_device, 14);
        sViewsWithIds.put(R.id.tv_delect, 15);
        sViewsWithIds.put(R.id.ll_connected, 16);
        sViewsWithIds.put(R.id.tv_connect_device, 17);
        sViewsWithIds.put(R.id.tv_break, 18);
        sViewsWithIds.put(R.id.iv_gif, 19);
        sViewsWithIds.put(R.id.btn_be_ready, 20);
        sViewsWithIds.put(R.id.btn_next, 21);
        sViewsWithIds.put(R.id.tv_how_complete, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogTaskDictationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private DialogTaskDictationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen by id, not by order. btn_be_ready was given slot 20, so bindings[20] is
        // the first view argument, and rl_main's slot 1 is the RelativeLayout passed as rlMain.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // The root is a LinearLayout in slot 0, outside the table, and only this class keeps a
        // reference to it, not the parent's fields.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly bit 0 marks the single binding pass as due. requestRebind then
                // schedules executeBindings, which resets the flags to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones start value, means a pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted and nothing is stored, since the layout binds
        // no variables.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
