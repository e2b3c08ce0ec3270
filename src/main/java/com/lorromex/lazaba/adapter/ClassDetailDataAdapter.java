/*
 * Shows a row of numbered chips, 1, 2, 3 and so on, for the items in a list, and highlights the
 * selected one using one boolean flag per item. The flags are built lazily in onBindViewHolder
 * whenever their count differs from the item count, and the first item starts selected. A tap
 * clears every flag, marks the tapped row, reports its position to the listener and redraws every
 * row. updateData and addData change the caller's own list object in place.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

//用于详情上面换单元集数的，勿动
public class ClassDetailDataAdapter extends RecyclerView.Adapter<ClassDetailDataAdapter.RecyclerViewHolder> {

    /**
     * The same List the constructor received, not a copy, so updateData and addData also change
     * the caller's list.
     */
    private List<VideoInfoBean> mList;
    private Activity mActivity;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty and is sized on the first bind, so onBindViewHolder, not the constructor,
     * decides the initial highlight.
     */
    private List<Boolean> isClicks;
    /**
     * Written on each tap but not read anywhere else in this adapter.
     */
    private int currentPosition = 0;

    public ClassDetailDataAdapter(Activity activity, List<VideoInfoBean> mlist) {
        this.mActivity = activity;
        this.mList = mlist;
        isClicks = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.class_item, null);
        RecyclerViewHolder rvh = new RecyclerViewHolder(view);
        try {
            rvh.itemContainer.setOnClickListener(view1 -> {
                // Clears every flag, marks the tapped row, tells the listener, then redraws all
                // rows so backgrounds update. A tap while the row's position is unknown (before
                // the layout after a data change) does nothing.
                if (rvh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                currentPosition = rvh.getAdapterPosition();
                for(int j = 0; j < isClicks.size(); j++){
                    isClicks.set(j, false);
                }
                isClicks.set(currentPosition, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rvh;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        try {

            // Labels are 1-based, so position 0 reads "1".
            holder.video_select.setText(""+(position+1));

            // If the flag count no longer matches the item count, the flags are rebuilt and the
            // first item is marked. For example, after updateData replaces 3 items with 5, there
            // are 5 flags and item 0 is highlighted. Because addData does not extend the flags,
            // adding rows also sends the highlight back to the first item. Binding never happens
            // for an empty list, so set(0) has an element to mark.
            if(isClicks.size() != mList.size()){
                isClicks.clear();
                for(int i = 0; i < mList.size(); i ++){
                    isClicks.add(false);
                }
                isClicks.set(0, true);
            }

            // The selected row gets the light orange background and every other row white, so
            // rebinding a recycled view resets its colour.
            if(isClicks.get(position)){
                holder.itemContainer.setBackgroundColor(Color.parseColor("#fedcbd"));
            } else {
                holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears the list and refills it; the new item count then triggers the flag rebuild on the
     * next bind.
     */
    public void updateData(List<VideoInfoBean> dataList) {
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> dataList){
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView video_select;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            itemContainer = view.findViewById(R.id.class_item_container);
            video_select = view.findViewById(R.id.video_select);
        }
    }
}
