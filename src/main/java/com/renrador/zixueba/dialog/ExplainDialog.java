/*
 * Shows a word explanation in a transparent-backed dialog that closes on an outside touch. It
 * holds a word, its phonetic text, a list of ExplainEntity rows and an optional collection icon.
 * Callers fill it through one of three addData overloads after it is shown, since each overload
 * writes to the binding created in onCreate. The close icon dismisses the dialog itself, while
 * collection and voice taps go to the listener set with setOnClick, and a voice tap also plays the
 * icon's frame animation once.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrador.zixueba.R;
import com.renrador.zixueba.adapter.ExplainAdapter;
import com.renrador.zixueba.databinding.DialogExplainBinding;
import com.renrador.zixueba.entity.ExplainEntity;

import java.util.ArrayList;
import java.util.Objects;

public class ExplainDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private View.OnClickListener clickListener;
    /**
     * Taken from the voice icon's drawable, so the layout must give that view an AnimationDrawable
     * or the cast in initView throws.
     */
    private AnimationDrawable animationDrawable;

    private DialogExplainBinding mBinding;

    public ExplainDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ExplainDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setOnClick(View.OnClickListener click) {
        clickListener = click;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_explain, null, false);
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        // The voice button's drawable is an AnimationDrawable, animated when it is tapped.
        animationDrawable = (AnimationDrawable) mBinding.ivVoice.getDrawable();
        mBinding.ivClose.setOnClickListener(this);
        mBinding.ivVoice.setOnClickListener(this);
        mBinding.ivCollection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Collection and voice taps call clickListener without a null check, so setOnClick must be
        // called before those icons can be tapped. Other ids match no case and do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_collection:
                clickListener.onClick(v);
                break;
            case R.id.iv_voice:
                if (animationDrawable != null) {
                    // A tap while the animation is running neither restarts it nor queues another
                    // stop. Each run is stopped after 799 ms, so the next tap starts it again.
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                        new Handler().postDelayed(() -> animationDrawable.stop(), 799);
                    }
                }
                clickListener.onClick(v);
                break;
        }
    }


    /**
     * Clears the word and phonetic text and shows the collection icon. isCollect 0 shows the
     * normal icon and 1 the selected one, while any other value leaves the current image in place.
     */
    public void addData(ArrayList<ExplainEntity> entities, int isCollect) {
        mBinding.tvWord.setText("");
        mBinding.phoneticSymbol.setText("");
        mBinding.ivCollection.setVisibility(View.VISIBLE);
        if (isCollect == 0) {
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_normal);
        } else if (isCollect == 1) {
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_selected);
        }
        ExplainAdapter adapter = new ExplainAdapter(entities, context);
        mBinding.wordsRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mBinding.wordsRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the word and phonetic text and hides the collection icon.
     */
    public void addData(String mean, String phoneticSymbol, ArrayList<ExplainEntity> entities) {
        mBinding.tvWord.setText(mean);
        mBinding.phoneticSymbol.setText(phoneticSymbol);
        mBinding.ivCollection.setVisibility(View.GONE);
        ExplainAdapter adapter = new ExplainAdapter(entities, context);
        mBinding.wordsRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mBinding.wordsRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void addData(String mean, String phoneticSymbol, ArrayList<ExplainEntity> entities, int isCollect) {
        mBinding.tvWord.setText(mean);
        // A phonetic value equal to "[  ]" is skipped, which leaves whatever text the view already
        // held.
        if (!Objects.equals(phoneticSymbol, "[  ]")) {
            mBinding.phoneticSymbol.setText(phoneticSymbol);
        }
        mBinding.ivCollection.setVisibility(View.VISIBLE);
        if (isCollect == 0) {
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_normal);
        } else if (isCollect == 1) {
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_selected);
        }
        // Each call builds a new adapter and layout manager, so the previous list is replaced
        // rather than appended to.
        ExplainAdapter adapter = new ExplainAdapter(entities, context);
        mBinding.wordsRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mBinding.wordsRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives callers the collection icon so they can change its image or visibility directly
     * without rebuilding the list.
     */
    public ImageView getCollection() {
        return mBinding.ivCollection;
    }
}
