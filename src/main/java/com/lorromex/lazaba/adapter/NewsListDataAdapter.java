/*
 * Shows a list of articles and can load a platform ad into a container. onBindViewHolder fills
 * each row from the entry's article: cover image (or a bundled banner when the URL is empty),
 * title, summary and formatted publish time. A tap on a row's container records the adapter
 * position, tells the registered listener and redraws every row. updateData replaces and addData
 * appends to the same list object the caller passed in, so the caller sees those changes too.
 * getPlatformAdBanner builds a native-ad request from stored settings and the app version, and a
 * successful reply is handed to AdCommonUtils to render into the given FrameLayout.
 */
package com.lorromex.lazaba.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorromex.lazaba.App;
import com.lorromex.lazaba.BuildConfig;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.RespArticleNewBean;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class NewsListDataAdapter extends RecyclerView.Adapter<NewsListDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    /**
     * The caller's list is kept by reference, not copied; updateData and addData change it in
     * place.
     */
    private List<RespArticleNewBean.DataListBean> mList;
    private int currentPosition = 0;
    private String TAG = "Activity";

    private String mConfigValue;

    public NewsListDataAdapter(Activity activity, List<RespArticleNewBean.DataListBean> datas) {
        this.mActivity = activity;
        this.mList = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // With a null root the inflater has no parent, so layout params declared on the item
        // layout's root are not applied.
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_news_list, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(convertView);
        try {
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, because a holder is rebound to
                    // other rows while scrolling; it is -1 (NO_POSITION) if the row's data has
                    // changed and layout has not yet run.
                    int position = holder.getAdapterPosition();
                    currentPosition = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                    // Rebinds every visible row, not just the tapped one.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {

        }
        return holder;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {
            // Any exception here, such as a missing article, is only printed, and the row keeps
            // whatever its views already showed.
            RespArticleNewBean.ArticleBean articleBean = mList.get(position).getArticle();
            if (TextUtils.isEmpty(articleBean.getImgUrl())) {
                Glide.with(mActivity).load(R.mipmap.banner).into(holder.iv_article_img);
            } else {
                Glide.with(mActivity).load(articleBean.getImgUrl()).into(holder.iv_article_img);
            }
            // Appending "" lets concatenation take any value, so a null title or summary is shown
            // as the text "null".
            holder.tv_article_title.setText(articleBean.getTitle() + "");
            holder.tv_article_desc.setText(articleBean.getZhaiyao() + "");
            // A new formatter is built per bind and uses the device's default time zone; the
            // pattern gives year-month-day and a 24-hour hour:minute.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Date(long) reads the publish time as milliseconds since the epoch.
            holder.tv_article_date.setText(formatter.format(new Date(articleBean.getPublishTime())));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears before copying, so passing the adapter's own list as datas leaves it empty.
     */
    public void updateData(List<RespArticleNewBean.DataListBean> datas) {
        try {
            //先清理之前的数据
            mList.clear();
            //再将新数据加入
            mList.addAll(datas);
            //提示数据刷新了
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike updateData this has no try/catch, so a null datas throws out of the call.
     */
    public void addData(List<RespArticleNewBean.DataListBean> datas) {
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemContainer;
        private ImageView iv_article_img;
        private TextView tv_article_title, tv_article_desc, tv_article_date;
        private FrameLayout ad_container;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ad_container = itemView.findViewById(R.id.ad_container);
            iv_article_img = itemView.findViewById(R.id.iv_article_img);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            tv_article_desc = itemView.findViewById(R.id.tv_article_desc);
            tv_article_date = itemView.findViewById(R.id.tv_article_date);
            // Taps are handled on this container view, not on the whole item view.
            itemContainer = itemView.findViewById(R.id.index_hot_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 调平台接口获取广告的配置
     */
    private void getPlatformAdBanner(FrameLayout ad_container) {
        try {
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("native");
            reqPlatAdBean.setAppId("YOUR_APP_ID");
            reqPlatAdBean.setAdsenseCode("YOUR_ADSENSE_CODE");

            // The channel comes from the default SPUtils store under "app_channel_no", falling
            // back to a fixed default when unset.
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));

            reqPlatAdBean.setAppCode(BuildConfig.VERSION_NAME);

            String androidId = String.valueOf(DeviceUuidFactory.getInstance(mActivity).getDeviceUuid());
            String gaid = SPUtils.getInstance().getString("app_aoid", "");
            // A non-empty stored "app_aoid" wins; otherwise the device UUID string is sent as the
            // device number.
            String device_id = !StringUtils.isEmpty(gaid) ? gaid : androidId;
            reqPlatAdBean.setDeviceNo(device_id);

            StringCallback stringCallback = new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request is only logged; the container is left untouched.
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is first unwrapped by ResponseBaseUtils, and only a reply that
                    // ResponseUtils judges successful is parsed with Gson.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回" + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespPlatAdBean bean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        //渲染需要的必要参数
                        ReqAdParamBean adParamBean = bean.getData();
                        // Only for the "csjad" platform are the width and height overwritten, with
                        // 600 and 0; other platforms keep the sizes from the reply.
                        if ("csjad".equals(adParamBean.getAdPlatform())) {
                            adParamBean.setWidth(600);
                            adParamBean.setHeight(0);
                        }
                        // Rendering uses the application context together with the activity, and
                        // draws into the container passed to getPlatformAdBanner.
                        AdCommonUtils.sendAdRequest(adParamBean, App.getContext(), mActivity, ad_container, null);
                    }

                }
            };
            RequestPlatAd.getAdsenseData(reqPlatAdBean, stringCallback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

}
