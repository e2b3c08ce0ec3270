/*
 * Shows ad entries with an image, a title and a description, and turns a tap on an entry into a
 * start of WebViewUrlActivity. A tap records the position, runs initOnClick, then rebinds every
 * item. initOnClick picks the extras from the entry's URL text. A URL containing "article" passes
 * an id taken from the bean or from the URL's last path part, a URL containing "lazada" passes a
 * fixed title, and any other URL opens nothing. Activities are started from App.context with
 * FLAG_ACTIVITY_NEW_TASK rather than from mActivity.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorromex.lazaba.App;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.WebViewUrlActivity;
import com.lorromex.lazaba.bean.AdsBean;

import java.util.List;

public class YuGoAdsAdapter extends RecyclerView.Adapter<YuGoAdsAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    private List<AdsBean> mList;
    private int currentPosition = 0;

    public YuGoAdsAdapter(Activity mActivity, List<AdsBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    // 创建ViewHolder
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // With a null root, the item layout's own layout_ attributes are not applied, and
        // RecyclerView gives the view default layout params.
        View inflate = inflater.inflate(R.layout.item_ads, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(inflate);
        try {
            holder.linAds.setOnClickListener(v -> { // 在ViewHolder里面设置点击事件
                // If the holder has no position, getAdapterPosition gives -1, and mList.get then
                // throws inside initOnClick, where the exception is caught.
                currentPosition = holder.getAdapterPosition(); // 获取item position
                initOnClick(currentPosition);
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    private void initOnClick(int pos){

        try {
            // "article" is tested before "lazada", so a URL containing both takes this branch. A
            // null URL throws here, and nothing opens.
            if (mList.get(pos).getUrl().contains("article")){

                // String.valueOf turns a null id into "null" and a number into digits, so this
                // branch runs only when the id itself prints as empty text.
                if (TextUtils.isEmpty(String.valueOf(mList.get(pos).getId()))) {

                    Intent intent = new Intent(App.context, WebViewUrlActivity.class);
                    intent.putExtra("appUrl", mList.get(pos).getUrl());
                    intent.putExtra("title", mList.get(pos).getTitle());
                    intent.putExtra("ID", mList.get(pos).getId());
                    // isEmpty is "0" here, "1" when the ID is cut from the URL, and "2" in the
                    // lazada case, which sends no ID extra.
                    intent.putExtra("isEmpty", "0");
                    // This flag lets startActivity work from a non-Activity context such as an
                    // application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.context.startActivity(intent);
                } else {

                    String url = mList.get(pos).getUrl();
                    // 取最后一个"/"之后的部分作为文章ID
                    String newsId = url.substring(url.lastIndexOf("/") + 1);

                    // Example: ".../article/123" yields "123", and a URL ending in "/" yields ""
                    // so nothing opens. A URL with no "/" yields the whole URL, since lastIndexOf
                    // returns -1 and -1 + 1 is 0.
                    if (!TextUtils.isEmpty(newsId)) {
                        Intent intent = new Intent(App.context, WebViewUrlActivity.class);
                        intent.putExtra("appUrl", mList.get(pos).getUrl());
                        intent.putExtra("title", mList.get(pos).getTitle());
                        intent.putExtra("ID", newsId);
                        intent.putExtra("isEmpty", "1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.context.startActivity(intent);
                    }
                }

            }else if (mList.get(pos).getUrl().contains("lazada")){

                Intent intent = new Intent(App.context, WebViewUrlActivity.class);
                intent.putExtra("appUrl", mList.get(pos).getUrl());
                intent.putExtra("title", "Lazada简介");
                intent.putExtra("isEmpty", "2");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(intent);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        try {

            // TextUtils.isEmpty is also true for null, so a missing image URL shows the local
            // banner1 image.
            if (TextUtils.isEmpty(mList.get(position).getImageUrl())) {
                Glide.with(mActivity).load(R.mipmap.banner1).into(holder.imageUrl);
            } else {
                Glide.with(mActivity).load(mList.get(position).getImageUrl()).into(holder.imageUrl);
            }

            holder.tvContent.setText(mList.get(position).getTitle());
            holder.description.setText(mList.get(position).getDescription());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 返回item数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<AdsBean> newList) {
        // As in YuGoAdapter, passing mList itself leaves the list empty after clear().
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addData(List<AdsBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    // 定义一个ViewHolder
    class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private TextView description;
        private TextView tvContent;
        private ImageView imageUrl;
        private LinearLayout linAds;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            description = itemView.findViewById(R.id.description);
            tvContent = itemView.findViewById(R.id.tv_content);
            imageUrl = itemView.findViewById(R.id.imageUrl);
            linAds = itemView.findViewById(R.id.linAds);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

}
