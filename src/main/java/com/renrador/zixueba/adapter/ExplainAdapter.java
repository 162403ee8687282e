/*
 * Shows ExplainEntity items in a RecyclerView, with each row putting the entity's getPos text in
 * tv_word and its getExplain text in tv_content. The adapter works directly on the list given to
 * its constructor. setItems refills that same list instead of replacing it, so the caller's list
 * changes as well.
 */
package com.renrador.zixueba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrador.zixueba.R;
import com.renrador.zixueba.entity.ExplainEntity;

import java.util.ArrayList;

public class ExplainAdapter extends RecyclerView.Adapter<ExplainAdapter.ItemHolder>{
    private final Context context;
    /**
     * This empty list is always overwritten by the constructor's argument.
     */
    ArrayList<ExplainEntity> explainsList = new ArrayList<>();

    public ExplainAdapter(ArrayList<ExplainEntity> explainsList, Context context) {
        this.explainsList = explainsList;
        this.context = context;
    }

    @NonNull
    @Override
    public ExplainAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_explain_word, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Rows are recycled, so visibility is set in both branches. An empty or null value hides
        // its TextView instead of leaving a previous row's text showing.
        if (!TextUtils.isEmpty(explainsList.get(position).getPos())) {
            holder.tv_word.setText(explainsList.get(position).getPos());
            holder.tv_word.setVisibility(View.VISIBLE);
        } else {
            holder.tv_word.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(explainsList.get(position).getExplain())) {
            holder.tv_content.setText(explainsList.get(position).getExplain());
            holder.tv_content.setVisibility(View.VISIBLE);
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return explainsList.size();
    }

    public void setItems(ArrayList<ExplainEntity> newItems) {
        // A null argument, or a null list passed to the constructor, leaves the contents unchanged
        // and causes no redraw.
        if (explainsList != null && newItems != null) {
            explainsList.clear();
            explainsList.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{
        TextView tv_word;
        TextView tv_content;

        ItemHolder(View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_word);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
