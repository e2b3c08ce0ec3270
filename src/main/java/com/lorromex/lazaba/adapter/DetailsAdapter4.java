/*
 * Shows VideoExtBean items as rows that carry only a title text and a pdf label, and the label is
 * visible when the item's remark equals "article". The list given to the constructor is the same
 * object that updateData and addData change in place before calling notifyDataSetChanged. A tap on
 * lin_getting passes the row's adapter position to the OnItemClickListener, if one is set, and
 * then redraws every row.
 */
package com.lorromex.lazaba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsAdapter4 extends RecyclerView.Adapter<DetailsAdapter4.RecyclerViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list object; a null argument makes
     * getItemCount return 0.
     */
    private List<VideoExtBean> mDataList = new ArrayList<VideoExtBean>();
    private DetailsAdapter4.OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the last tapped row, 0 before any tap.
     */
    private int currentPosition = 0;

    public DetailsAdapter4(Context context, List<VideoExtBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Because the held list is cleared first, arrayList must be a different list object, or the
     * copy adds nothing.
     */
    public void updateData(List<VideoExtBean> arrayList) {
        mDataList.clear();
        mDataList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void addData(List<VideoExtBean> arrayList) {
        // New items go at the end, and every row is rebound rather than only the added range.
        mDataList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DetailsAdapter4.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public DetailsAdapter4.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The handler is attached once per holder, so the tapped row's position is read when the
        // tap happens, not when the row is bound.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_details4, null);
        DetailsAdapter4.RecyclerViewHolder holder = new DetailsAdapter4.RecyclerViewHolder(view);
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
                    // Redraws all rows after the listener has run, so changes it made to the list
                    // appear at once.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsAdapter4.RecyclerViewHolder holder, int position) {
        try {

            EmptyUtils.isEmpty(mDataList.get(position).getUpVote());
            holder.tv_hinr.setText("");
            // A null title makes trim throw. The catch prints it, and mTextView keeps whatever
            // text this reused holder showed for its previous item.
            holder.mTextView.setText(mDataList.get(position).getTitle().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null remark compares false and hides the label; setting visibility in both branches
        // matters because the holder may have shown an article before.
        if("article".equals(mDataList.get(position).getRemark())){
            holder.pdf.setVisibility(View.VISIBLE);
        }else {
            holder.pdf.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Holds only the four views this row layout uses, found once when the holder is created.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView tv_hinr;
        RelativeLayout lin_getting;
        TextView pdf;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_active);
            tv_hinr = itemView.findViewById(R.id.tv_hinr);
            lin_getting = itemView.findViewById(R.id.lin_getting);
            pdf = itemView.findViewById(R.id.pdf);
        }
    }


}
