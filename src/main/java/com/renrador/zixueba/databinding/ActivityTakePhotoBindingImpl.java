/*
 * Builds the concrete binding for activity_take_photo. mapBindings collects the root and eight
 * id'd views into a nine-slot array using the slots in sViewsWithIds, and the constructor reorders
 * them into the parent's alphabetical field order. No variables or observed fields exist, so the
 * dirty flag only records whether the first binding pass is still pending.
 */
package com.renrador.zixueba.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrador.zixueba.R;

public class ActivityTakePhotoBindingImpl extends ActivityTakePhotoBinding  {

    /**
     * There are no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 8, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.ll_camera_preview, 2);
        sViewsWithIds.put(R.id.iv_crop, 3);
        sViewsWithIds.put(R.id.iv_album, 4);
        sViewsWithIds.put(R.id.iv_take_photo, 5);
        sViewsWithIds.put(R.id.iv_take_crop, 6);
        sViewsWithIds.put(R.id.iv_remake, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTakePhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus eight ids. Adding an id to the map without raising this number puts
        // its slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTakePhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen to fit the alphabetical parameters. For example, iv_album was put at 4,
        // so bindings[4] becomes ivAlbum, the first view argument, and iv_close at 8 becomes the
        // second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.edmodo.cropper.CropImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.renrador.zixueba.view.MyTitleView) bindings[1]
            );
        // Slot 0 is the root, and it must be a RelativeLayout for this cast to succeed.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a repeat bind on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0 and requests a rebind. The field starts as all ones before the constructor makes
     * this call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has cleared the flags.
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
     * Stores nothing and returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Never asks for a rebind on a field change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags under the lock; no view is written.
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
