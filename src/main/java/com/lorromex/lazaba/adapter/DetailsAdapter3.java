/*
 * Shows VideoInfoBean items as rows in a RecyclerView. Each row has a cover image loaded by Glide,
 * the title in two text views, and a pdf label that is visible only when the item's tags equal
 * "article". The adapter keeps the list object passed to its constructor and changes it in place
 * through updateData and addData, each followed by a full notifyDataSetChanged. A tap on a row's
 * lin_getting view records the row's adapter position, hands it to the OnItemClickListener if one
 * is set, and then redraws every row.
 */
package com.lorromex.lazaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.lazaba.R;
import com.shehuan.niv.NiceImageView;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter3 extends RecyclerView.Adapter<DetailsAdapter3.RecyclerViewHolder> {

    private Context mContext;
    /**
     * The only constructor replaces this with the caller's list, so the adapter reads and changes
     * that same list object; a null argument leaves it null, which getItemCount reports as 0
     * items.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<VideoInfoBean>();
    private DetailsAdapter3.OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the last tapped row; it stays 0 until the first tap.
     */
    private int currentPosition = 0;

    public DetailsAdapter3(Context context, List<VideoInfoBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Clears first and then copies, so the held list ends up with exactly the contents of
     * arrayList; arrayList must not be the held list itself, because clearing would empty it
     * before the copy.
     */
    public void updateData(List<VideoInfoBean> arrayList) {
        mDataList.clear();
        mDataList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and redraws all rows rather than notifying only the inserted range.
     */
    public void addData(List<VideoInfoBean> arrayList) {
        mDataList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DetailsAdapter3.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public DetailsAdapter3.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click handler is attached once per holder here, not on each bind, so it must look up
        // the row's position at tap time instead of capturing one.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details3, null);
        DetailsAdapter3.RecyclerViewHolder holder = new DetailsAdapter3.RecyclerViewHolder(view);
        try {
            holder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // When the row has no current position, getAdapterPosition returns
                        // RecyclerView.NO_POSITION (-1), and that value goes to the listener
                        // unchanged.
                        currentPosition = holder.getAdapterPosition();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(currentPosition);
                        }
                        // Rebinds every row after the listener has run, so any change it made to
                        // the list is shown.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.d("details", "onClick: " + e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsAdapter3.RecyclerViewHolder holder, int position) {
        try {
            // TextUtils.isEmpty treats both null and "" as missing, and either one falls back to
            // the bundled default_img; only a real URL gets fitCenter scaling.
            if(TextUtils.isEmpty(mDataList.get(position).getCoverImage())){
                Glide.with(mContext).load(R.mipmap.default_img).into(holder.mImg);
            }else {
                Glide.with(mContext).load(mDataList.get(position).getCoverImage()).fitCenter().into(holder.mImg);
            }

            holder.tv_daces.setText(mDataList.get(position).getTitle());
            // Cleared on every bind so a recycled row never keeps text from the item it showed
            // before.
            holder.tv_hinr.setText("");
            // A null title makes trim throw here. The catch prints the exception, and mTextView
            // keeps the text of the item this reused holder showed before, while tv_daces has
            // already been set.
            holder.mTextView.setText(mDataList.get(position).getTitle().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Comparing from the literal side means a null tag simply hides the label; both branches
        // set visibility because holders are reused across items.
        if("article".equals(mDataList.get(position).getTags())){
            holder.pdf.setVisibility(View.VISIBLE);
        }else {
            holder.pdf.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only changes their
     * contents.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView tv_hinr;
        TextView tv_daces;
        RelativeLayout lin_getting;
        TextView pdf;
        NiceImageView mImg;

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
