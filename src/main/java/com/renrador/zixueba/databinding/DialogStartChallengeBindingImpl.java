/*
 * Wires the start-challenge dialog's views into the binding. A static table gives each id-bearing
 * view of the layout a slot, and the constructor gathers the found views into a 14-slot array. It
 * then passes them to the parent in that class's parameter order, while the root stays apart in
 * slot 0. The layout has no variables or observed fields, so the dirty-flag methods only track
 * whether a rebind is pending, and executeBindings writes nothing to any view.
 */
package com.renrador.zixueba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrador.zixueba.R;

public class DialogStartChallengeBindingImpl extends DialogStartChallengeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 13 with no gaps. Slot 0 is kept for the root, which is why
        // the array below is sized 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_main, 1);
        sViewsWithIds.put(R.id.ll_unpaired, 2);
        sViewsWithIds.put(R.id.list_device, 3);
        sViewsWithIds.put(R.id.ll_paired, 4);
        sViewsWithIds.put(R.id.tv_paired_device, 5);
        sViewsWithIds.put(R.id.tv_delect, 6);
        sViewsWithIds.put(R.id.ll_connected, 7);
        sViewsWithIds.put(R.id.tv_connect_device, 8);
        sViewsWithIds.put(R.id.tv_break, 9);
        sViewsWithIds.put(R.id.iv_gif, 10);
        sViewsWithIds.put(R.id.btn_be_ready, 11);
        sViewsWithIds.put(R.id.btn_next, 12);
        sViewsWithIds.put(R.id.tv_how_complete, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogStartChallengeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogStartChallengeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot, not by its place in the table. R.id.btn_be_ready was
        // put in slot 11, so bindings[11] becomes the first view argument. Reordering these
        // without matching the parent's parameters would swap views of the same type, and the
        // casts would still succeed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared, then setRootTag stores this binding on the root so
        // later lookups from that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
