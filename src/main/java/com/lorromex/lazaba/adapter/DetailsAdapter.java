/*
 * Lists videos and articles. Each row shows a cover image loaded with Glide, or a default image
 * when the cover is empty, plus the title. A row tagged "article" shows a PDF label; any other row
 * shows a play icon, and its image marks whether that row is the current one. A tap records the
 * row as current, reports its position to the listener and redraws every row so the icons switch.
 * updateData and addData change the caller's list object in place.
 */
package com.lorromex.lazaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.shehuan.niv.NiceImageView;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

//用于recyclerview视频列表的适配器
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.RecyclerViewHolder> {

    /**
     * The initial empty list is replaced by the constructor argument. getItemCount allows that
     * argument to be null, but updateData and addData need a non-null list.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 0, so the first row shows the playing icon before any tap.
     */
    private int currentPosition = 0;
    public DetailsAdapter(Context context, List<VideoInfoBean> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;
    }
    public void updateData(List<VideoInfoBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> dataList){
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
        // Inflated with a null parent, so the item root's layout_ attributes are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details, null);
        RecyclerViewHolder rvh = new RecyclerViewHolder(view);
        try {
            rvh.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is stored here. The icons change when the full redraw
                    // below rebinds every row against the new currentPosition.
                    currentPosition = rvh.getAdapterPosition();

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
        // Any exception while binding is printed, and the row keeps whatever parts were already
        // set.
        try {
            // Only the row whose position equals currentPosition gets the play-it image; all
            // others get the other image.
            if (currentPosition == i) {
                holder.vido_play.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_play_it_s));

            } else {
                holder.vido_play.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.ic_time_out_n));
            }


            // TextUtils.isEmpty is true for both null and "", and either case loads the bundled
            // default image.
            if (TextUtils.isEmpty(mDataList.get(i).getCoverImage()) ){
                Glide.with(mContext)
                        .load(R.mipmap.default_img)
                        .into(holder.mImg);
            }else {
                Glide.with(mContext)
                        .load(mDataList.get(i).getCoverImage())
                        .fitCenter()
                        .into(holder.mImg);
            }
            boolean empty = EmptyUtils.isEmpty(mDataList.get(i).getUpVote());
            if (empty) {
                holder.tv_daces.setText(mDataList.get(i).getTitle());
            } else {
                holder.tv_daces.setText(mDataList.get(i).getTitle());
            }
            // Cleared on every bind so that a recycled view does not keep earlier text.
            holder.tv_hinr.setText("");
            // Leading and trailing spaces are trimmed for the main title view.
            holder.mTextView.setText(mDataList.get(i).getTitle().trim());

            String tags = mDataList.get(i).getTags();
            // Only the exact tag "article" shows the PDF label. A null tag or any other tag, such
            // as "video", shows the play icon instead.
            if ("article".equals(tags)) {
                holder.pdf.setVisibility(View.VISIBLE);
                holder.vido_play.setVisibility(View.GONE);
            } else {
                holder.vido_play.setVisibility(View.VISIBLE);
                holder.pdf.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Reports 0 items when the list is null instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        NiceImageView mImg;
        TextView mTextView,tv_hinr,tv_daces,pdf;
        RelativeLayout lin_getting;
        ImageView vido_play;
        public RecyclerViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_active);
            mImg = view.findViewById(R.id.img_active);
            tv_hinr = view.findViewById(R.id.tv_hinr);
            lin_getting = view.findViewById(R.id.lin_getting);
            tv_daces = view.findViewById(R.id.tv_daces);
            vido_play = view.findViewById(R.id.vido_play);
            pdf = view.findViewById(R.id.pdf);
        }
    }
}
