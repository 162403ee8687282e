/*
 * Lists Bluetooth devices in a RecyclerView, one row per DeviceEntity showing its name and a rough
 * distance estimated from its RSSI. The list can be replaced, appended to or reset through the
 * data methods, and each of them forces a full redraw with notifyDataSetChanged. onBindViewHolder
 * then reads the entry at the row's position. A tap on a row is passed on as that position to an
 * optional onDictateItemClick listener.
 */
package com.renrador.zixueba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.renrador.model.entity.DeviceEntity;

import com.renrador.zixueba.R;

import java.util.ArrayList;
import java.util.List;

public class BleConnectAdapter extends RecyclerView.Adapter<BleConnectAdapter.ItemHolder> {
    private final Context context;
    private onDictateItemClick mItemClick;
    private List<DeviceEntity> data;
    /**
     * The path-loss exponent and the absolute RSSI expected at one metre; getDeviceDistance uses
     * both.
     */
    private static final double n_Value = 2.5;
    private static final double A_Value = 90.0;

    public BleConnectAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public void setData(List<DeviceEntity> data) {
        // Keeps the caller's list itself rather than a copy, so later addData or addDatas calls
        // change that same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<DeviceEntity> getData() {
        return this.data;
    }

    public void addData(DeviceEntity data) {
        this.data.add(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<DeviceEntity> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clean() {
        // Swaps in a fresh list, so a list handed over earlier through setData is left untouched.
        this.data = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setmItemClick(onDictateItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_ble_connect, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        DeviceEntity entity = this.data.get(position);
        if (entity == null)
            return;
        holder.tv_dictate_name.setText(entity.getName());
        holder.rl_dictate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound; taps do nothing while
                // no listener is set.
                if (mItemClick != null) mItemClick.onItemClick(position);
            }
        });
        holder.tv_distance.setText(getDeviceDistance(entity.getRssi()));
    }

    // Rough distance estimate from RSSI using the log-distance path-loss model
    private String getDeviceDistance(int rssi) {
        // Computes 10^((|rssi| - 90) / 25), adds 1 and truncates. For example, rssi -65 gives 0.1
        // + 1, shown as "<1m"; -90 gives "<2m"; and -115 gives 10 + 1, shown as "<11m".
        return "<" + (int) (Math.pow(10, ((Math.abs(rssi) - A_Value) / (10 * n_Value))) + 1) + "m";
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public interface onDictateItemClick {
        void onItemClick(int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_dictate;
        TextView tv_dictate_name;
        TextView tv_distance;

        ItemHolder(View itemView) {
            super(itemView);
            rl_dictate = itemView.findViewById(R.id.rl_dictate);
            tv_dictate_name = itemView.findViewById(R.id.tv_dictate_name);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
