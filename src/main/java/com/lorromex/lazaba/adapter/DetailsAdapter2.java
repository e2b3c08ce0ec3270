package com.lorromex.lazaba.adapter;

import android.content.Context;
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

//用于详情上面换单元集数的适配器
public class DetailsAdapter2 extends RecyclerView.Adapter<DetailsAdapter2.RecyclerViewHolder> {

    private List<VideoInfoBean> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * One flag per item; the single true entry picks the row with the highlighted background.
     * currentPosition is only recorded, and the highlight comes from these flags.
     */
    private List<Boolean> isClicks;
    private int currentPosition = 0;
    public DetailsAdapter2(Context context, List<VideoInfoBean> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
        isClicks = new ArrayList<>();
    }
    public void updateData(List<VideoInfoBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> dataList){
        // Flags already in step get an unmarked flag per added row, so the selected row keeps
        // its highlight.
        if (!isClicks.isEmpty() && isClicks.size() == mDataList.size()) {
            for (int j = 0; j < dataList.size(); j++) isClicks.add(false);
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.class_item, null);
        RecyclerViewHolder rvh = new RecyclerViewHolder(view);
        try {
            rvh.class_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag, marks the tapped row, tells the listener, then redraws
                    // all rows. A tap while the row's position is unknown (before the layout
                    // after a data change) does nothing.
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rvh;
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int i) {
        try {

            // Labels are 1-based: position 0 shows "1".
            holder.video_select.setText(""+(i+1));

            // Whenever the flags no longer match the item count (updateData to another count,
            // or rows added before the first bind), they are rebuilt and the highlight goes back
            // to the first item.
            if(isClicks.size() != mDataList.size()){
                isClicks.clear();
                for(int j = 0; j < mDataList.size(); j ++){
                    isClicks.add(false);
                }
                isClicks.set(0, true);
            }

            if(isClicks.get(i)){
                holder.class_item_container.setBackgroundColor(Color.parseColor("#fedcbd"));
            } else {
                holder.class_item_container.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView video_select;
        private LinearLayout class_item_container;

        public RecyclerViewHolder(View view) {
            super(view);
            video_select = view.findViewById(R.id.video_select);
            class_item_container = view.findViewById(R.id.class_item_container);
        }
    }
}
