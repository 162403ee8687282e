/*
 * Shows a word lookup card with the word, its pronunciation, a list of explanations and a
 * collection icon. Back and outside touches cannot close it. Clicks on the voice, collection and
 * next-word areas all go to the single listener from setClickListener, which tells them apart by
 * view id. addData fills the views, and getCollection lets the caller change the icon. Both need
 * onCreate to have run.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrador.zixueba.R;
import com.renrador.zixueba.adapter.ExplainAdapter;
import com.renrador.zixueba.databinding.DialogExplainNextBinding;
import com.renrador.zixueba.entity.ExplainEntity;

import java.util.ArrayList;
import java.util.Objects;

/**
* @description : 查词弹框
 */
public class NextExplainDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private DialogExplainNextBinding mBinding;
    private View.OnClickListener clickListener;

    public NextExplainDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_explain_next, null, false);
        setContentView(mBinding.getRoot());

        mBinding.llVoice.setOnClickListener(this);
        mBinding.llCollection.setOnClickListener(this);
        mBinding.llNextWord.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Fills the card for one word. A pronunciation equal to the literal "[  ]" is not written, so
     * the view keeps its previous text. collection 0 shows the normal icon and 1 the selected one.
     * Any other value leaves the icon as it was, but visible. Each call builds a new adapter and
     * layout manager for the list.
     */
    public void addData(String value, String pronunciation, ArrayList<ExplainEntity> list, int collection) {
        mBinding.tvWord.setText(value);
        if (!Objects.equals(pronunciation, "[  ]")) {
            mBinding.phoneticSymbol.setText(pronunciation);
        }
        mBinding.ivCollection.setVisibility(View.VISIBLE);
        if (collection == 0) {
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_normal);
        } else if (collection == 1) {
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_selected);
        }

        ExplainAdapter explainAdapter = new ExplainAdapter(list, context);
        mBinding.wordsRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mBinding.wordsRecyclerview.setAdapter(explainAdapter);

    }


    /**
     * Returns the collection icon so the caller can swap its image after handling a collection
     * click.
     */
    public ImageView getCollection() {
        return mBinding.ivCollection;
    }

}
