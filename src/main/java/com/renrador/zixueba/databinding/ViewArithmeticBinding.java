/*
 * Holds the arithmetic view's two question forms as fields. One is a horizontal row with stem and
 * answer text; the other is a vertical block with two numbers, an operator, an equals sign and an
 * answer. The inflate overloads create the tree from R.layout.view_arithmetic with or without a
 * parent, and bind wraps a tree that is already inflated. The plain overloads forward the default
 * component to the deprecated ones, and the constructor stores the given views as they are.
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

public abstract class ViewArithmeticBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llHorizontal;
    @NonNull
    public final android.widget.RelativeLayout rlVertical;
    @NonNull
    public final android.widget.TextView tvEqual;
    @NonNull
    public final android.widget.TextView tvHorizontalAnswer;
    @NonNull
    public final android.widget.TextView tvNumOne;
    @NonNull
    public final android.widget.TextView tvNumTwo;
    @NonNull
    public final android.widget.TextView tvOperator;
    @NonNull
    public final android.widget.TextView tvStem;
    @NonNull
    public final android.widget.TextView tvVerticalAnswer;
    /**
     * Seven of the nine view parameters are TextViews, so argument order is the only thing tying
     * tvNumOne and tvNumTwo, for example, to the right views.
     */
    protected ViewArithmeticBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout llHorizontal,
        android.widget.RelativeLayout rlVertical,
        android.widget.TextView tvEqual,
        android.widget.TextView tvHorizontalAnswer,
        android.widget.TextView tvNumOne,
        android.widget.TextView tvNumTwo,
        android.widget.TextView tvOperator,
        android.widget.TextView tvStem,
        android.widget.TextView tvVerticalAnswer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llHorizontal = llHorizontal;
        this.rlVertical = rlVertical;
        this.tvEqual = tvEqual;
        this.tvHorizontalAnswer = tvHorizontalAnswer;
        this.tvNumOne = tvNumOne;
        this.tvNumTwo = tvNumTwo;
        this.tvOperator = tvOperator;
        this.tvStem = tvStem;
        this.tvVerticalAnswer = tvVerticalAnswer;
    }
    @NonNull
    public static ViewArithmeticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewArithmeticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root still supplies layout parameters to the inflated root
        // view.
        return ViewDataBinding.<ViewArithmeticBinding>inflateInternal(inflater, R.layout.view_arithmetic, root, attachToRoot, component);
    }
    @NonNull
    public static ViewArithmeticBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewArithmeticBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, which gives a detached tree that the caller must add to
        // a container.
        return ViewDataBinding.<ViewArithmeticBinding>inflateInternal(inflater, R.layout.view_arithmetic, null, false, component);
    }
    public static ViewArithmeticBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewArithmeticBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the general result of bind for this layout id to this binding type.
        return (ViewArithmeticBinding)bind(component, view, R.layout.view_arithmetic);
    }
}
