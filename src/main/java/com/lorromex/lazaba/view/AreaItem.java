/*
 * Shows one ad entry (image, title, description) as a full-width row of a tree list and, on tap,
 * opens WebViewUrlActivity for links containing "article". The article id is cut from the link's
 * last path segment and passed with the app URL and title; other links do nothing.
 */
package com.lorromex.lazaba.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.bumptech.glide.Glide;
import com.lorromex.lazaba.App;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.WebViewUrlActivity;
import com.lorromex.lazaba.bean.AdsBean;

public class AreaItem extends TreeItem<AdsBean> {
    private Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.item_ads;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // Glide loads with the application context, so the image request is not tied to the
        // hosting screen's lifecycle.
        Glide.with(App.context).load(data.getImageUrl()).into(holder.getImageView(R.id.imageUrl));
        holder.setText(R.id.tv_content, data.getTitle());
        holder.setText(R.id.description,data.getDescription());
    }

    @Override
    public int getSpanSize(int spanCount) {
        // Returning the whole span count makes every ad fill a full row when the list uses a grid
        // layout.
        return spanCount;
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
        // Any runtime error, such as a null URL from data, is printed and swallowed, so a bad
        // entry just ignores the tap.
        try{
            if (data.getUrl().contains("article")){//判定是否包含该字符串
                System.out.println("包含该字符串");
                String idText = String.valueOf(data.getId());
                if (TextUtils.isEmpty(idText)){
                    Intent intent = new Intent(App.context, WebViewUrlActivity.class);
                    intent.putExtra("appUrl",data.getAppUrl());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("ID",data.getId());
                    intent.putExtra("isEmpty","0");
                    // The activity is started from the application context, which Android allows
                    // only with FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.context.startActivity(intent);
                }else{
                    String url = data.getUrl();
                    // The text after the last "/" becomes the id, e.g. ".../article/123" gives
                    // "123". A link ending in "/" gives "", so nothing starts. A link with no "/"
                    // gives the whole link.
                    String articleId=url.substring(url.lastIndexOf("/") + 1);
                    System.out.println(articleId);
                    Log.d("TAG","--nullID:"+articleId);
                    if (!TextUtils.isEmpty(articleId)){
                        Intent intent = new Intent(App.context, WebViewUrlActivity.class);
                        intent.putExtra("appUrl",data.getAppUrl());
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("ID",articleId);
                        intent.putExtra("isEmpty","1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.context.startActivity(intent);
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
