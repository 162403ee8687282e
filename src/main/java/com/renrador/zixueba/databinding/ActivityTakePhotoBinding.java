/*
 * Holds the eight id'd views of the activity_take_photo layout as public final fields: six
 * ImageViews, a LinearLayout, a MyTitleView and a CropImageView from the com.edmodo.cropper
 * library. The static inflate and bind factories end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_take_photo, and the library creates the concrete
 * subclass that supplies the views. The fields are set once and never change.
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

public abstract class ActivityTakePhotoBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Fields follow alphabetical order by name, and the subclass constructor passes views in that
     * same order.
     */
    @NonNull
    public final android.widget.ImageView ivAlbum;
    @NonNull
    public final android.widget.ImageView ivClose;
    /**
     * Cropping view from the com.edmodo.cropper library rather than a platform ImageView, so it is
     * cast to that library's class.
     */
    @NonNull
    public final com.edmodo.cropper.CropImageView ivCrop;
    @NonNull
    public final android.widget.ImageView ivRemake;
    @NonNull
    public final android.widget.ImageView ivTakeCrop;
    @NonNull
    public final android.widget.ImageView ivTakePhoto;
    @NonNull
    public final android.widget.LinearLayout llCameraPreview;
    @NonNull
    public final com.renrador.zixueba.view.MyTitleView title;
    /**
     * _localFieldCount is forwarded unchanged, and the subclass passes 0. The eight views must
     * come in field order.
     */
    protected ActivityTakePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView ivAlbum,
        android.widget.ImageView ivClose,
        com.edmodo.cropper.CropImageView ivCrop,
        android.widget.ImageView ivRemake,
        android.widget.ImageView ivTakeCrop,
        android.widget.ImageView ivTakePhoto,
        android.widget.LinearLayout llCameraPreview,
        com.renrador.zixueba.view.MyTitleView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAlbum = ivAlbum;
        this.ivClose = ivClose;
        this.ivCrop = ivCrop;
        this.ivRemake = ivRemake;
        this.ivTakeCrop = ivTakeCrop;
        this.ivTakePhoto = ivTakePhoto;
        this.llCameraPreview = llCameraPreview;
        this.title = title;
    }
    /**
     * Uses the default DataBindingComponent. If attachToRoot is false, root only provides layout
     * params.
     */
    @NonNull
    public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This deprecated form takes an explicit component object, and the overload above delegates to
     * it.
     */
    @NonNull
    @Deprecated
    public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTakePhotoBinding>inflateInternal(inflater, R.layout.activity_take_photo, root, attachToRoot, component);
    }
    /**
     * Same as the parent-taking overload with a null root and attachToRoot false.
     */
    @NonNull
    public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityTakePhotoBinding>inflateInternal(inflater, R.layout.activity_take_photo, null, false, component);
    }
    /**
     * Wraps the root of an existing activity_take_photo inflation.
     */
    public static ActivityTakePhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Relies on the library's registered binding for R.layout.activity_take_photo being this type.
     */
    @Deprecated
    public static ActivityTakePhotoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTakePhotoBinding)bind(component, view, R.layout.activity_take_photo);
    }
}
