/*
 * Shows recommended videos as cards with a cover image, a view count and a trimmed title. The list
 * passed to the constructor is the one displayed and changed: updateData clears and refills it,
 * addData appends to it, and both redraw every row. A tap on a card's lin_getting area stores the
 * position, passes it to the listener and redraws all rows.
 */
package com.lorromex.lazaba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.shehuan.niv.NiceImageView;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecyclerViewHolder> {

    private Context mContext;
    /**
     * The empty list created here is replaced by the constructor's argument, so only a null
     * argument leaves mDataList null.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<>();

    private int currentPosition = 0;

    public RecommendAdapter(Context mContext, List<VideoInfoBean> mList) {
        this.mContext = mContext;
        this.mDataList = mList;
    }

    public void updateData(List<VideoInfoBean> mList) {
        mDataList.clear();
        mDataList.addAll(mList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> mList) {
        mDataList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(convertView);
        try {
            holder.lin_getting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap position is read at click time, since the holder may have been
                    // rebound to another row.
                    currentPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(currentPosition);
                    }
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        try {
            // An empty cover URL loads the bundled default image instead.
            if (TextUtils.isEmpty(mDataList.get(position).getCoverImage())) {
                Glide.with(mContext).load(R.mipmap.default_img).into(holder.mImg);
            } else {
                Glide.with(mContext)
                        .load(mDataList.get(position).getCoverImage())
                        .fitCenter()
                        .into(holder.mImg);
            }
            String upVote = mDataList.get(position).getUpVote();
            if (EmptyUtils.isEmpty(upVote)) {
                // A missing count is shown as zero, e.g. "0 次观看"; a count of "12" gives "12 次观看".
                upVote = "0";
            }
            holder.tv_hinr.setText(upVote+ " 次观看");
            // A null title clears the text a recycled holder showed before.
            if (mDataList.get(position).getTitle() != null) {
                // trim drops leading and trailing whitespace from the title.
                holder.mTextView.setText(mDataList.get(position).getTitle().trim());
            } else {
                holder.mTextView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, though updateData and addData would still throw on it.
        return mDataList != null ? mDataList.size() : 0;
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView,tv_hinr ;
        NiceImageView mImg;
        LinearLayout lin_getting;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_active);
            mImg = itemView.findViewById(R.id.img_active);
            tv_hinr = itemView.findViewById(R.id.tv_hinr);
            lin_getting = itemView.findViewById(R.id.lin_getting);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
