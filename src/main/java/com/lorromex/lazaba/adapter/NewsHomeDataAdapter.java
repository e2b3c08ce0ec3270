/*
 * Shows article rows built from RespArticleNewBean.DataListBean entries. Each row loads the
 * article image with Glide, falling back to the bundled banner when the URL is empty, and shows
 * the title, the summary and the formatted publish time. The list passed to the constructor is
 * held and changed in place by updateData and addData. A tap on the row's index_hot_container
 * records its adapter position, forwards it to the OnItemClickListener if one is set, and redraws
 * all rows.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.RespArticleNewBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsHomeDataAdapter extends RecyclerView.Adapter<NewsHomeDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<RespArticleNewBean.DataListBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the last tapped row, 0 before any tap.
     */
    private int currentPosition = 0;
    private String TAG = "Activity";

    public NewsHomeDataAdapter(Activity activity, List<RespArticleNewBean.DataListBean> list) {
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
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take its layout
        // parameters from the RecyclerView without adding it to the RecyclerView yet.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_news_home, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Attached once per holder, so the position is looked up at tap time; a row with no
            // current position sends RecyclerView.NO_POSITION (-1) to the listener.
            holder.itemContainer.setOnClickListener(view1 -> {
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Rebinds every row after the listener has run.
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        try {
            // Each entry wraps an ArticleBean. A null article makes the next line throw; the catch
            // prints the exception, and the row's views keep what they were last bound to.
            RespArticleNewBean.ArticleBean articleBean = mList.get(position).getArticle();
            // Null and "" both count as no image and load the bundled banner.
            if (TextUtils.isEmpty(articleBean.getImgUrl())) {
                Glide.with(mActivity).load(R.mipmap.banner).into(holder.iv_article_img);
            } else {
                Glide.with(mActivity).load(articleBean.getImgUrl()).into(holder.iv_article_img);
            }

            holder.tv_article_title.setText(articleBean.getTitle());
            // A null summary shows as an empty text.
            holder.tv_article_desc.setText(articleBean.getZhaiyao());

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 创建一个固定格式的时间日期格式
            // The publish time is read as milliseconds since the epoch and formatted in the device
            // time zone, so 60000 gives "1970-01-01 00:01" in UTC.
            holder.tv_article_date.setText(format.format(new Date(articleBean.getPublishTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateData(List<RespArticleNewBean.DataListBean> arrayList) {
        // Unlike addData, exceptions here are printed, not thrown. With a null arrayList, clear
        // has already run by the time addAll throws.
        try {
            mList.clear();
            mList.addAll(arrayList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addData(List<RespArticleNewBean.DataListBean> arrayList) {
        // There is no try here, so a null arrayList throws to the caller before any redraw.
        mList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, because its size is read without a check.
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemContainer;
        private ImageView iv_article_img;
        private TextView tv_article_title, tv_article_desc, tv_article_date;
        private FrameLayout ad_container;


        /**
         * Finds the row's views once; itemContainer is the index_hot_container view that receives
         * taps.
         */
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ad_container = itemView.findViewById(R.id.ad_container);
            iv_article_img = itemView.findViewById(R.id.iv_article_img);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            tv_article_desc = itemView.findViewById(R.id.tv_article_desc);
            tv_article_date = itemView.findViewById(R.id.tv_article_date);
            itemContainer = itemView.findViewById(R.id.index_hot_container);
        }
    }
}
