/*
 * Shows VideoInfoBean items in rows inflated from item_details5. Each row has a Glide-loaded cover
 * image, the title in two text views, and a pdf label shown only for items tagged "article". The
 * list passed to the constructor is the one updateData and addData change in place, each time
 * followed by notifyDataSetChanged. A tap on the row's LinearLayout lin_getting is ignored while
 * the row has no position; otherwise it records that position, passes it to the
 * OnItemClickListener when one is set, and redraws all rows.
 */
package com.lorromex.lazaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.lazaba.R;
import com.shehuan.niv.NiceImageView;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Same row layout as DetailsAdapter3, but with a LinearLayout click target.
 */
public class DetailsAdapter5 extends RecyclerView.Adapter<DetailsAdapter5.RecyclerViewHolder> {

    private Context mContext;
    /**
     * Overwritten by the constructor with the caller's own list, so changes made by updateData and
     * addData are visible to whoever passed it in; a null argument makes getItemCount return 0.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<VideoInfoBean>();
    private DetailsAdapter5.OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the most recent tap; 0 until a row is tapped.
     */
    private int currentPosition = 0;

    public DetailsAdapter5(Context context, List<VideoInfoBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Clear-then-copy leaves the held list equal to arrayList; passing the held list itself would
     * empty it, since it is cleared before being read.
     */
    public void updateData(List<VideoInfoBean> arrayList) {
        mDataList.clear();
        mDataList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> arrayList) {
        // Appends to the end of the held list and rebinds every row.
        mDataList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DetailsAdapter5.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public DetailsAdapter5.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creating the click handler here, once per holder, means the position is looked up at tap
        // time, because the same holder shows different items as it is reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details5, null);
        DetailsAdapter5.RecyclerViewHolder holder = new DetailsAdapter5.RecyclerViewHolder(view);
        try {
            holder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while the row's position is unknown (NO_POSITION, before the layout
                    // after a data change) does nothing.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    currentPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(currentPosition);
                    }
                    // Rebinds every row after the listener returns.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsAdapter5.RecyclerViewHolder holder, int position) {
        try {
            // Both null and "" count as no cover and load the bundled default_img; a URL is loaded
            // with fitCenter scaling.
            if(TextUtils.isEmpty(mDataList.get(position).getCoverImage())){
                Glide.with(mContext).load(R.mipmap.default_img).into(holder.mImg);
            }else {
                Glide.with(mContext).load(mDataList.get(position).getCoverImage()).fitCenter().into(holder.mImg);
            }
            holder.tv_daces.setText(mDataList.get(position).getTitle());
            // Cleared on each bind so reused rows do not carry old text.
            holder.tv_hinr.setText("");
            // A null title makes trim throw. The exception is printed by the catch, and mTextView
            // keeps the previous item's text, while tv_daces already shows the new, null, title.
            holder.mTextView.setText(mDataList.get(position).getTitle().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null tag compares false and hides the label; both branches are needed because holders
        // are reused between items.
        if("article".equals(mDataList.get(position).getTags())){
            holder.pdf.setVisibility(View.VISIBLE);
        }else {
            holder.pdf.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the constructor was given a null list.
        return mDataList != null ? mDataList.size() : 0;
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView tv_hinr;
        TextView tv_daces;
        LinearLayout lin_getting;
        TextView pdf;
        NiceImageView mImg;

        /**
         * Looks up the row's views once, so each bind only sets their contents.
         */
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_active);
            mImg = itemView.findViewById(R.id.img_active);
            tv_hinr = itemView.findViewById(R.id.tv_hinr);
            lin_getting = itemView.findViewById(R.id.lin_getting);
            tv_daces = itemView.findViewById(R.id.tv_daces);
            pdf = itemView.findViewById(R.id.pdf);
        }
    }


}
