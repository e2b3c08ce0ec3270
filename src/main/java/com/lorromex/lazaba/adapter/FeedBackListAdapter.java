/*
 * Lists FeedBackBean entries. Each row shows a masked phone number, the creation time, the opinion
 * text, and a reply section that appears only when a reply is present. The list passed to the
 * constructor is held and changed in place by updateData and addData, each followed by a full
 * notifyDataSetChanged. getPhoneString masks the phone number before it reaches the row.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.lazaba.R;
import com.lorromex.lazaba.component.JustifyTextView;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<FeedBackBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;
    private String TAG = "FeedBackListAdapter";


    public FeedBackListAdapter(Activity activity, List<FeedBackBean> list) {
        // The list must be non-null, because its size is read for this log line before anything
        // else runs.
        Log.d("TAG--", list.size() + "");
        mActivity = activity;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public FeedBackListAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        return new FeedBackListAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedBackListAdapter.RecyclerViewHolder holder, int position) {
        try {
            FeedBackBean fbBean = mList.get(position);
            // The number passes through getPhoneString, so only its first three and last two
            // characters are shown when it is long enough.
            holder.phone_txt.setText(getPhoneString(fbBean.getPhone()));
            holder.create_time_txt.setText(fbBean.getCreateTime());
            holder.opinion_txt.setText(fbBean.getOpinion());

            // Both branches set visibility because a reused row may have shown a reply for a
            // different entry.
            if (EmptyUtils.isNotEmpty(fbBean.getReply())) {
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(fbBean.getReply());
            } else {
                holder.reply_container.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // No null check is needed here, since a null list already fails in the constructor.
        return mList.size();
    }

    public void updateData(List<FeedBackBean> arrayList) {
        // Clears before copying, so arrayList must be a different object from the held list, or
        // the copy would find it empty.
        mList.clear();
        mList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackBean> arrayList) {
        // Adds the new entries after the existing ones and rebinds every row.
        mList.addAll(arrayList);
        notifyDataSetChanged();
    }


    /**
     * 手机号脱敏显示
     */
    private String getPhoneString(String phoneNo) {
        // Numbers that EmptyUtils.isNotEmpty rejects, such as null, are returned unchanged.
        if (EmptyUtils.isNotEmpty(phoneNo)) {
            // Only numbers of 6 or more characters are masked: the first 3 characters are kept, 6
            // asterisks follow, then the last 2. For example, "12345678901" becomes "123******01",
            // and the 6-character "abcdef" becomes "abc******ef", which is longer than the input.
            // Anything shorter is shown whole.
            if (phoneNo.length() >= 6) {
                phoneNo = phoneNo.substring(0, 3) + "******" + phoneNo.substring(phoneNo.length() - 2);
            }
        }
        return phoneNo;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView phone_txt, create_time_txt;
        private JustifyTextView opinion_txt, reply_txt;
        private LinearLayout opinion_container, reply_container;

        /**
         * Finds the row's views once, when the holder is created, so binding only fills them.
         */
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            opinion_container = itemView.findViewById(R.id.opinion_container);
            reply_container = itemView.findViewById(R.id.reply_container);
            phone_txt = itemView.findViewById(R.id.phone_txt);
            create_time_txt = itemView.findViewById(R.id.create_time_txt);
            opinion_txt = itemView.findViewById(R.id.opinion_txt);
            reply_txt = itemView.findViewById(R.id.reply_txt);
        }
    }
}
