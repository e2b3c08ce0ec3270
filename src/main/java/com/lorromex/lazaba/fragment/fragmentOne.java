/*
 * Builds the home screen: an image banner, a horizontal article strip that scrolls itself, a
 * promotion entry that a remote switch shows or hides, four course tiles filled by video category
 * requests, and a grid of entries that open other activities. onCreateView binds the views and
 * calls initView, which sets the click listeners and starts the network requests. Each
 * asynchronous callback writes fields that later taps read, such as bean1 to bean4 and
 * mArticleBeans. The article strip starts from a bundled JSON asset, is replaced by the network
 * reply, and is scrolled by a Handler task that onDestroyView cancels.
 */
package com.lorromex.lazaba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorromex.lazaba.BuildConfig;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.ArticleDetailActivity;
import com.lorromex.lazaba.activity.DetailsActivity;
import com.lorromex.lazaba.activity.KaiDianActivity;
import com.lorromex.lazaba.activity.LiuchengActivity;
import com.lorromex.lazaba.activity.NoVipActivity;
import com.lorromex.lazaba.adapter.DetailsAdapter;
import com.lorromex.lazaba.adapter.NewsHomeDataAdapter;
import com.lorromex.lazaba.adapter.RecommendAdapter;
import com.lorromex.lazaba.bean.ReqArticleBean;
import com.lorromex.lazaba.bean.RespArticleNewBean;
import com.lorromex.lazaba.config.InitAdConfig;
import com.lorromex.lazaba.requst.RequestAmazon;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.lorromex.lazaba.utils.GlideImageLoader;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.ui.WelfareBaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 首页
 */
public class fragmentOne extends Fragment implements View.OnClickListener{
    /**
     * Injected by ButterKnife in onCreateView and scrolled by cycleRollRunnable, so it must be
     * bound before initView runs.
     */
    @BindView(R.id.information_recycler)
    RecyclerView information_recycler;
    private RecommendAdapter adapter2,adapter3;
    private DetailsAdapter adapter;
    private View my_topbar;
    private FrameLayout express_container;//广告
    private LinearLayout new_linear, rule_linear, guide,operate_one,operate_two,operate_three,operate_four,operate_five,operate_six,logistics_linear;
    private ImageView close_img, promotion_logo_img;
    private RelativeLayout promotion_item,kaidian;
    /**
     * Video rows for course slots 1 to 4, held in videoInfoList, videoInfoList2, videoInfoList3
     * and videoInfoList4 in that order. A first-page response replaces the list object with the
     * response's rows, and jishu_text to jishu_text4 show the list sizes.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList2 = new ArrayList<>();
    private List<VideoInfoBean>videoInfoList3=new ArrayList<>();
    private List<VideoInfoBean>videoInfoList4=new ArrayList<>();
    private LinearLayout banner_layout;
    private String TAG = "fragmentOne";
    private String categoryId = "";
    /**
     * Shared by the video and article requests. It is never reassigned in this class, so every
     * response takes its first-page branch.
     */
    private int pageIndex = 1;//请求页数
    /**
     * Sent as the page size of each video request and used with total to derive totalPage.
     */
    private int pageSize=100;//每一页请求数量
    /**
     * Set from the first-page response of whichever video request carries a total. The four
     * category requests share this field and totalPage, so the response that arrives last sets
     * them.
     */
    private int total = 0;
    private int totalPage = 1;//总页数
    private boolean loadFlag = true;//是否加载
    private boolean showMore = true;//是否显示加载更多
    private boolean biaoshi=true;
    private String panding;
    private RelativeLayout xs_relative,yy_relativie,sz_relative,gs_relative;
    /**
     * First video of each course slot. Each stays null until its request succeeds with at least
     * one row. While a bean is null, tapping its tile in onClick shows a network-error toast.
     */
    private VideoInfoBean bean1,bean2,bean3,bean4;
    /**
     * Shared by all four course tile taps. Each tap builds a fresh Intent into it before starting
     * the activity.
     */
    private Intent intent13;
    /**
     * Lesson counters for slots 1 to 4. Every successful video response rewrites all four from the
     * current list sizes.
     */
    @BindView(R.id.jishu_text)
    TextView jishu_text;
    @BindView(R.id.jishu_text2)
    TextView jishu_text2;
    @BindView(R.id.jishu_text3)
    TextView jishu_text3;
    @BindView(R.id.jishu_text4)
    TextView jishu_text4;
    private PromptDialog promptDialog;
    private Banner banner;
    /**
     * 轮播
     **/
    private Handler mCyclicRollHandler = new Handler();
    private boolean dragging = false;
    /**
     * Last index the auto-scroll reaches before it wraps to 0. setDataList sets it to
     * mArticleBeans.size() - 1 and the scroll listener sets it to the last visible position. It
     * stays 0 until one of them runs.
     */
    private int list_size;
    /**
     * Position the auto-scroll last moved to. It goes back to 0 once it reaches list_size.
     */
    private int showPageIndex = 0;

    /**
     * Articles shown in the strip, and the list that the item click reads by position. initData
     * seeds it from the asset only when it is empty, so a rebuilt view keeps the contents this
     * fragment instance already holds.
     */
    private List<RespArticleNewBean.DataListBean>  mArticleBeans = new ArrayList<>();
    private List<AdMaterialBean> bannerList = new ArrayList<>();
    /**
     * Images given to the banner. The list belongs to the fragment instance, so setBannerData
     * fills it only once even if the view is rebuilt.
     */
    private List<Object> imageUrlData = new ArrayList<>();

    private NewsHomeDataAdapter mNewsHomeDataAdapter;
    /**
     * Auto-scroll for the article carousel. It reposts itself every 6000 ms, so one post keeps it
     * running until onDestroyView removes it. Each tick moves one item forward, and it jumps back
     * to the start once showPageIndex reaches list_size.
     */
    Runnable cycleRollRunnable = new Runnable() {
        @Override
        public void run() {
            // Worked example with three articles, so list_size is 2: the ticks move 0 to 1, then 1
            // to 2, then 2 >= 2 scrolls back to 0. While list_size is still 0, every tick just
            // scrolls to 0.
            if (showPageIndex >= list_size) {
                information_recycler.scrollToPosition(0);
                showPageIndex = 0;
                mCyclicRollHandler.postDelayed(cycleRollRunnable, 6000);
            } else {
                showPageIndex = showPageIndex + 1;
                information_recycler.scrollToPosition(showPageIndex);
                mCyclicRollHandler.postDelayed(cycleRollRunnable, 6000);
            }
        }
    };
    /**
     * Inflates the layout and pads the top bar to the status bar height. ButterKnife binds the
     * fields before initView because initView and the request callbacks use information_recycler
     * and the jishu_text views.
     */
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one,container,false);
        my_topbar = view.findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, getContext());
        ButterKnife.bind(this, view);
        initView(view);
        return  view;
    }
    /**
     * Finds the remaining views and registers this fragment as their click handler. It then starts
     * the banner, the promotion switch request, the article strip and four video requests. Each
     * setCourseVideoList call pairs a category id with a slot number, and the slot number decides
     * which list, bean and counter the response fills.
     */
    private void initView(View view) {
        //聚合
         banner=view.findViewById(R.id.banner);
        express_container=view.findViewById(R.id.express_container);
        promotion_item = view.findViewById(R.id.promotion_item);
        close_img = view.findViewById(R.id.close_img);
        promotion_logo_img = view.findViewById(R.id.promotion_logo_img);
        kaidian = view.findViewById(R.id.kaidian);
        guide = view.findViewById(R.id.guide);
        rule_linear = view.findViewById(R.id.rule_linear);
        new_linear = view.findViewById(R.id.new_linear);
        logistics_linear=view.findViewById(R.id.logistics_linear);//物流发货
        operate_one=view.findViewById(R.id.operate_one);//店铺装修
        operate_two=view.findViewById(R.id.operate_two);//选品策略
        operate_three=view.findViewById(R.id.operate_three);//营销工具
        operate_four=view.findViewById(R.id.operate_four);//店铺诊断
        operate_five=view.findViewById(R.id.operate_five);//财务对账
        operate_six=view.findViewById(R.id.operate_six);//平台政策
        xs_relative=view.findViewById(R.id.xs_relative);
        yy_relativie=view.findViewById(R.id.yy_relativie);
        sz_relative=view.findViewById(R.id.sz_relative);
        gs_relative=view.findViewById(R.id.gs_relative);
        // The banner uses only local images, so it can start before any request returns.
        setBannerData(banner);
        //取消广告
        close_img.setOnClickListener(this);
        promotion_logo_img.setOnClickListener(this);
        kaidian.setOnClickListener(this);
        guide.setOnClickListener(this);
        rule_linear.setOnClickListener(this);
        new_linear.setOnClickListener(this);
        logistics_linear.setOnClickListener(this);
        operate_one.setOnClickListener(this);
        operate_two.setOnClickListener(this);
        operate_three.setOnClickListener(this);
        operate_four.setOnClickListener(this);
        operate_five.setOnClickListener(this);
        operate_six.setOnClickListener(this);
        xs_relative.setOnClickListener(this);
        yy_relativie.setOnClickListener(this);
        sz_relative.setOnClickListener(this);
        gs_relative.setOnClickListener(this);
        // promotion_item keeps its layout visibility until this switch replies, and keeps it if
        // the request fails.
        getConfigData("app.activity.switch");//广告
        initData();
        // The four requests run at the same time and their responses may arrive in any order. Each
        // one fills only its own slot, but all of them share total, totalPage and loadFlag.
        setCourseVideoList("1155","1");
        setCourseVideoList("1156","2");
        setCourseVideoList("1165","3");
        setCourseVideoList("1166","4");

    }
    /**
     * The list is never null because it is initialized where it is declared. The empty check keeps
     * a rebuilt view from adding the three images a second time.
     */
    private void setBannerData(Banner banner) {
        if (imageUrlData == null || imageUrlData.size() == 0) {
            imageUrlData.add(R.mipmap.banner1);
            imageUrlData.add(R.mipmap.banner);
            imageUrlData.add(R.mipmap.banner3);
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(imageUrlData);
        //设置小点的位置（靠右）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
    /**
     * Routes taps by view id. Most entries open KaiDianActivity with a title and a sourceItemId.
     * The course tiles open DetailsActivity with the first video of their slot, or show a toast if
     * that video has not loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_layout:
            {
                //聚合
                Intent intent12=new Intent(getContext(), DetailsActivity.class);
                intent12.putExtra("sourceUrl","https://media-files.example/lazada/%E3%80%90%E5%95%86%E5%AE%B6%E5%A4%A7%E4%BC%9A%E3%80%91%E5%90%8E%E7%96%AB%E6%83%85%E6%97%B6%E4%BB%A3%E4%B8%9C%E5%8D%97%E4%BA%9A%E5%93%81%E7%B1%BB%E6%9C%BA%E4%BC%9A%E5%92%8C%E9%80%89%E5%93%81%E6%8C%87%E5%8D%97.mp4");
                intent12.putExtra("sourceTitle","【商家大会】后疫情时代东南亚品类机会和选品指南");
                intent12.putExtra("sourceViews", "56896");
                startActivity(intent12);
            }
                    break;
            // Hides the promotion only for this view. A rebuilt view calls getConfigData again,
            // which may show it.
            case R.id.close_img:
                //取消广告
                promotion_item.setVisibility(View.GONE);
                break;
            case R.id.kaidian:
                //开店准备
                startActivity(new Intent(getContext(), LiuchengActivity.class));
                break;
            case R.id.guide:
            {
                //操作指南
                Intent intent1 = new Intent(getContext(), KaiDianActivity.class);
                // The guide, rules, new-listing and logistics entries also pass mf as "0". The six
                // operate entries do not set mf.
                intent1.putExtra("title", "操作指南");
                intent1.putExtra("sourceItemId", "765");
                intent1.putExtra("mf", "0");
                startActivity(intent1);
            }

            break;
            case R.id.rule_linear:

            {
                //平台规则
                Intent intent2 = new Intent(getContext(), KaiDianActivity.class);
                intent2.putExtra("title", "平台规则");
                intent2.putExtra("sourceItemId", "766");
                intent2.putExtra("mf", "0");
                startActivity(intent2);
            }

            break;
            case R.id.new_linear:

                //店铺上新
                    Intent intent3 = new Intent(getContext(), KaiDianActivity.class);
                    intent3.putExtra("title", "店铺上新");
                    intent3.putExtra("sourceItemId", "767");
                    intent3.putExtra("mf", "0");
                    startActivity(intent3);

                break;
            case R.id.promotion_logo_img:
                //活动
         {
                Intent intent21 = new Intent(getContext(), WelfareBaseActivity.class);
                intent21.putExtra("sourceTitle", "活动");
                startActivity(intent21);
            }

                break;
            case R.id.operate_one:{
                //店铺装修
                Intent intent4 = new Intent(getContext(), KaiDianActivity.class);
                intent4.putExtra("title", "店铺装修");
                intent4.putExtra("sourceItemId", "769");
                startActivity(intent4);
             }

                break;
            case R.id.operate_two:
            {
                //选品策略
                Intent intent5 = new Intent(getContext(), KaiDianActivity.class);
                intent5.putExtra("title", "选品策略");
                intent5.putExtra("sourceItemId", "770");
                startActivity(intent5);
            }

                break;
            case R.id.operate_three:
            {
                //营销工具
                Intent intent6 = new Intent(getContext(), KaiDianActivity.class);
                intent6.putExtra("title", "营销工具");
                intent6.putExtra("sourceItemId", "771");
                startActivity(intent6);
            }

                break;
            case R.id.operate_four:
            {
                //店铺诊断
                Intent intent7 = new Intent(getContext(), KaiDianActivity.class);
                intent7.putExtra("title", "店铺诊断");
                intent7.putExtra("sourceItemId", "772");
                startActivity(intent7);
            }

                break;
            case R.id.operate_five:
            {
                //财务对账
                Intent intent8 = new Intent(getContext(), KaiDianActivity.class);
                intent8.putExtra("title", "财务对账");
                intent8.putExtra("sourceItemId", "773");
                startActivity(intent8);
            }

                break;
            case R.id.operate_six:
            {
                //平台政策
                Intent intent9 = new Intent(getContext(), KaiDianActivity.class);
                intent9.putExtra("title", "平台政策");
                intent9.putExtra("sourceItemId", "774");
                startActivity(intent9);
            }

                break;
            case R.id.logistics_linear:
            {
                //物流发货
                Intent intent10 = new Intent(getContext(), KaiDianActivity.class);
                intent10.putExtra("title", "物流发货");
                intent10.putExtra("sourceItemId", "768");
                intent10.putExtra("mf", "0");
                startActivity(intent10);
            }

                break;
            case R.id.xs_relative:
                //新手入门
                if (bean1!=null){
                    intent13=new Intent(getActivity(), DetailsActivity.class);
                    intent13.putExtra("sourceUrl", bean1.getLink());
                    intent13.putExtra("sourceTitle",bean1.getTitle());
                    intent13.putExtra("coverImage", bean1.getCoverImage());
                    intent13.putExtra("sourceViews", bean1.getUpVote());
                    intent13.putExtra("sourceDuration", bean1.getDuration());
                    intent13.putExtra("sourceItemId", "1155");
                    intent13.putExtra("topTitle", "新手入门");
                    startActivity(intent13);
                }else {
                    Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.yy_relativie:
                //运营宝典

                if (bean2!=null){
                    // When the pay flag is on, users who are not VIP go to NoVipActivity instead.
                    // When it is off, everyone reaches the detail screen with the same extras as
                    // the VIP branch.
                    if (InitAdConfig.isOpenPayFlag()){
                        if (!ResponseUtils.isVipUser()){
                            //跳转会员界面
                            startActivity(new Intent(getActivity(), NoVipActivity.class));
                        }else {//是VIP跳转详情界面
                            intent13=new Intent(getActivity(), DetailsActivity.class);
                            intent13.putExtra("sourceUrl", bean2.getLink());
                            intent13.putExtra("sourceTitle", bean2.getTitle());
                            intent13.putExtra("coverImage", bean2.getCoverImage());
                            intent13.putExtra("sourceViews", bean2.getUpVote());
                            intent13.putExtra("sourceDuration", bean2.getDuration());
                            intent13.putExtra("sourceItemId", "1156");
                            intent13.putExtra("topTitle", "运营宝典");
                            startActivity(intent13);
                        }
                    }else {//没有开启SVIP同收费
                        intent13=new Intent(getActivity(), DetailsActivity.class);
                        intent13.putExtra("sourceUrl", bean2.getLink());
                        intent13.putExtra("sourceTitle", bean2.getTitle());
                        intent13.putExtra("coverImage", bean2.getCoverImage());
                        intent13.putExtra("sourceViews", bean2.getUpVote());
                        intent13.putExtra("sourceDuration", bean2.getDuration());
                        intent13.putExtra("sourceItemId", "1156");
                        intent13.putExtra("topTitle", "运营宝典");
                        startActivity(intent13);
                    }

                }else {
                    Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sz_relative:
                // Same gating as the previous tile, using bean3 and category 1165.
                if (bean3!=null){
                    if (InitAdConfig.isOpenPayFlag()){
                        if (!ResponseUtils.isVipUser()){
                            //跳转会员界面
                            startActivity(new Intent(getActivity(), NoVipActivity.class));
                        }else {//是VIP跳转详情界面
                            intent13 = new Intent(getActivity(), DetailsActivity.class);
                            intent13.putExtra("sourceUrl", bean3.getLink());
                            intent13.putExtra("sourceTitle", bean3.getTitle());
                            intent13.putExtra("coverImage", bean3.getCoverImage());
                            intent13.putExtra("sourceViews", bean3.getUpVote());
                            intent13.putExtra("sourceDuration", bean3.getDuration());
                            intent13.putExtra("sourceItemId", "1165");
                            intent13.putExtra("topTitle", "实战教学");
                            startActivity(intent13);
                        }
                    }else {
                        intent13 = new Intent(getActivity(), DetailsActivity.class);
                        intent13.putExtra("sourceUrl", bean3.getLink());
                        intent13.putExtra("sourceTitle", bean3.getTitle());
                        intent13.putExtra("coverImage", bean3.getCoverImage());
                        intent13.putExtra("sourceViews", bean3.getUpVote());
                        intent13.putExtra("sourceDuration", bean3.getDuration());
                        intent13.putExtra("sourceItemId", "1165");
                        intent13.putExtra("topTitle", "实战教学");
                        startActivity(intent13);
                    }

                }else {
                    Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.gs_relative:
                // Same gating again, using bean4 and category 1166.
                if (bean4!=null){
                    if (InitAdConfig.isOpenPayFlag()){
                        if (!ResponseUtils.isVipUser()){
                            //跳转会员界面
                            startActivity(new Intent(getActivity(), NoVipActivity.class));
                        }else {//是VIP跳转详情界面
                            intent13=new Intent(getActivity(), DetailsActivity.class);
                            intent13.putExtra("sourceUrl", bean4.getLink());
                            intent13.putExtra("sourceTitle", bean4.getTitle());
                            intent13.putExtra("coverImage", bean4.getCoverImage());
                            intent13.putExtra("sourceViews", bean4.getUpVote());
                            intent13.putExtra("sourceDuration", bean4.getDuration());
                            intent13.putExtra("sourceItemId", "1166");
                            intent13.putExtra("topTitle", "高手进阶");
                            startActivity(intent13);
                        }
                    }else {
                        intent13=new Intent(getActivity(), DetailsActivity.class);
                        intent13.putExtra("sourceUrl", bean4.getLink());
                        intent13.putExtra("sourceTitle", bean4.getTitle());
                        intent13.putExtra("coverImage", bean4.getCoverImage());
                        intent13.putExtra("sourceViews", bean4.getUpVote());
                        intent13.putExtra("sourceDuration", bean4.getDuration());
                        intent13.putExtra("sourceItemId", "1166");
                        intent13.putExtra("topTitle", "高手进阶");
                        startActivity(intent13);
                    }


                }else {
                    Toast.makeText(getActivity(),"网络异常，请稍后重试",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    /***
     * 获取课程视频列表
     * @param categoryId   视频分类id
     * @param panding      1.新手入门 2.运营宝典 3.实战教学 4.高手进阶
     *
     */
    public void setCourseVideoList(String categoryId, String panding) {

        // Sends one page request for a video category. On success it stores the rows in the slot
        // chosen by panding. A response whose code is not "0" or whose rows are empty stores
        // nothing, so that slot's bean stays null and its tile keeps showing the error toast. The
        // try only covers building and sending the request, not the later callback.
        try {
            // 封装POST请求的数据
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setAppId("lazada");
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setOrderBy("1");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // Unwraps the body with ResponseBaseUtils before the success check and
                    // parsing. setDataList, by contrast, parses the raw response.
                    String respData = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(respData)) {
                        RespVideoBean beans = new Gson().fromJson(respData, RespVideoBean.class);
                        if (beans != null) {
                            // The constant-first comparison means a null code skips the whole
                            // update instead of throwing.
                            if ("0".equals(beans.getCode())) {
                                // total is parsed only when it is present, and only for the first
                                // page.
                                if (EmptyUtils.isNotEmpty(beans.getTotal())) {
                                    if (pageIndex == 1) {
                                        total = Integer.valueOf(beans.getTotal());
                                        // Ceiling division. A total of 250 with pageSize 100 gives
                                        // 2 + 1 = 3 pages, a total of 200 gives 2, and a total of
                                        // 0 gives 0.
                                        totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                        Log.d(TAG, "返回 -total :" + total);
                                        Log.d(TAG, "返回 -totalPage :" + totalPage);

                                    }
                                }
                                loadFlag = true;
                                // Slot values other than "1" to "4" match no branch, so nothing is
                                // stored.
                                if (beans.getRows() != null && beans.getRows().size() > 0) {
                                    if (panding.equals("1")) {
                                        if (pageIndex == 1) {
                                            // Replaces the list object with the response's own
                                            // list instead of copying into it. The bean is always
                                            // the first row of that list.
                                            videoInfoList = beans.getRows();
                                            bean1=videoInfoList.get(0);
                                        } else {
                                            videoInfoList.addAll(beans.getRows());
                                            bean1=videoInfoList.get(0);
                                        }
                                    } else if (panding.equals("2")) {
                                        if (pageIndex == 1) {
                                            videoInfoList2 = beans.getRows();
                                            bean2=videoInfoList2.get(0);
                                        } else {
                                            videoInfoList2.addAll(beans.getRows());
                                            bean2=videoInfoList2.get(0);
                                        }
                                    }else if (panding.equals("3")){
                                        if (pageIndex ==1){
                                            videoInfoList3 = beans.getRows();
                                            bean3=videoInfoList3.get(0);
                                        }else {
                                            videoInfoList3.addAll(beans.getRows());
                                            bean3=videoInfoList3.get(0);
                                        }
                                    }else if (panding.equals("4")){
                                        if (pageIndex ==1){
                                            videoInfoList4 = beans.getRows();
                                            bean4=videoInfoList4.get(0);
                                        }else {
                                            videoInfoList4.addAll(beans.getRows());
                                            bean4=videoInfoList4.get(0);
                                        }
                                    }

                                }
                                // All four counters are rewritten on every response, so slots
                                // whose requests have not returned yet show 0.
                                jishu_text.setText("共："+videoInfoList.size()+"节课");
                                jishu_text2.setText("共："+videoInfoList2.size()+"节课");
                                jishu_text3.setText("共："+videoInfoList3.size()+"节课");
                                jishu_text4.setText("共："+videoInfoList4.size()+"节课");
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //设置视频点击效果跳转详情界面
  // 进入细分视频播放页面
    private void startBF1(int i) {
        // Opens DetailsActivity for the video at index i of slot 1. i must be below
        // videoInfoList.size(), or get throws. The extras carry the video's own category id
        // instead of a fixed one.
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        VideoInfoBean video= videoInfoList.get(i);
        intent.putExtra("sourceUrl", video.getLink());
        intent.putExtra("coverImage", video.getCoverImage());
        intent.putExtra("sourceTitle", video.getTitle());
        intent.putExtra("sourceViews", video.getUpVote());
        intent.putExtra("sourceDuration", video.getDuration());
        intent.putExtra("sourceItemId", video.getCategoryId());
        intent.putExtra("index_rules", "amazon_tuijian");
        startActivity(intent);
    }

    /**
     * Asks the config service for the switch named by keyword. The request carries the app id, the
     * channel number saved under app_channel_no (or a fixed default when none is saved) and the
     * version name. Only the first entry of the reply is read.
     */
    private void getConfigData(String keyword) {
        try {
            //封装POST请求的数据
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("lazada");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","Umeng"));
            reqConfig.setAppCode(BuildConfig.VERSION_NAME);
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String respData = ResponseBaseUtils.getRealResponse(response);
                    //解析返回的数据
                    if (ResponseUtils.isSuccess(respData)) {
                        ConfigBean config = new Gson().fromJson(respData, ConfigBean.class);
                        if (config != null) {
                            if (config.getData() != null) {
                                if (config.getData().size() > 0) {
                                    // Value "0" shows promotion_item and any other value, null
                                    // included, hides it. An empty list, a failed parse or a
                                    // request error leaves the visibility unchanged.
                                    if ("0".equals(config.getData().get(0).getConfigValue())) {
                                        //显示活动
                                        promotion_item.setVisibility(View.VISIBLE);
                                    } else {
                                        //隐藏活动
                                        promotion_item.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 /**
  * Seeds mArticleBeans from the bundled json/data.json when it is empty, so the strip has content
  * before the network reply. subList(0,3) keeps the first three entries, so the asset must hold at
  * least three. The method then requests the live articles, builds the horizontal list, starts the
  * auto-scroll and hooks up item taps.
  */
 private void initData() {
        if (mArticleBeans.isEmpty()) {
            String appJson = ResourceUtils.readAssets2String("json/data.json", "utf-8");
            if (!StringUtils.isEmpty(appJson)) {
                RespArticleNewBean respArticleBean = new Gson().fromJson(appJson, new TypeToken<RespArticleNewBean>() {
                }.getType());
                mArticleBeans.addAll(respArticleBean.getData().subList(0,3));
            }
        }
        // setDataList only sends the request here. Its callback comes later, by which time
        // mNewsHomeDataAdapter has been created below.
        setDataList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The manager is built vertical and then switched to horizontal, so the strip scrolls
        // sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNewsHomeDataAdapter = new NewsHomeDataAdapter(getActivity(), mArticleBeans);
        information_recycler.setLayoutManager(linearLayoutManager);
        information_recycler.setAdapter(mNewsHomeDataAdapter);
        information_recycler.setFocusable(false);
        // With nested scrolling off, the strip does not pass its scrolling to an enclosing
        // scrolling parent.
        information_recycler.setNestedScrollingEnabled(false);
        // The first tick comes after 1000 ms. Later ticks repost themselves every 6000 ms.
        mCyclicRollHandler.postDelayed(cycleRollRunnable, 1000);
        information_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On every scroll state change, list_size becomes the last visible position and
                // replaces the value setDataList set. findLastVisibleItemPosition returns
                // RecyclerView.NO_POSITION (-1) when nothing is laid out, and then the next tick
                // wraps to 0.
                list_size = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // position indexes mArticleBeans, so that list and the adapter's data must stay in the
        // same order. Any exception, such as a missing article, is printed and the tap does
        // nothing.
        mNewsHomeDataAdapter.setOnItemClickListener((position) -> {
            try {
                RespArticleNewBean.DataListBean articleBean = mArticleBeans.get(position);
                //1.处理跳转
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtra("title", articleBean.getArticle().getTitle());
                intent.putExtra("id", "" + articleBean.getArticle().getId());
                intent.putExtra("target", articleBean.getArticle().getLinkUrl());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Cancels the pending tick so the Handler stops scrolling a RecyclerView whose view has been
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData posts the auto-scroll again when the view is made anew.
        mCyclicRollHandler.removeCallbacks(cycleRollRunnable);
    }

    /**
     * Requests page pageIndex of articles and keeps at most the first three from the reply. On the
     * first page it clears mArticleBeans, refills it and hands the adapter the new entries; later
     * pages append to both. A count of 0, null data or an empty list leaves the strip with its
     * seeded entries.
     */
    private void setDataList() {
        try {
            // 封装POST请求的数据
            ReqArticleBean reqArticleBean = new ReqArticleBean();
            reqArticleBean.setPage(String.valueOf(pageIndex));
            RequestAmazon.getData(reqArticleBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                }
                @Override
                public void onResponse(String response, int id) {
                    // Parses the raw body directly; a reply that is not valid JSON throws here
                    // inside the callback.
                    RespArticleNewBean beans = new Gson().fromJson(response, RespArticleNewBean.class);
                    if (beans!=null){
                        if (beans.getCount()>0){
                            if (beans.getData()!=null){
                                if (beans.getData().size()>0){
                                    loadFlag = true;
                                    if(beans.getData().size() == 0){
                                        loadFlag = false;
                                        showMore = true;
                                    }
                                    List<RespArticleNewBean.DataListBean> pageArticles = new ArrayList<>();
                                    if(pageIndex == 1){
                                        if (beans.getData().size() >3){
                                            // subList gives a view of the parsed list, and addAll
                                            // below copies its entries into mArticleBeans.
                                            pageArticles =beans.getData().subList(0,3);
                                        }else {
                                            pageArticles=beans.getData();
                                        }
                                        if(!mArticleBeans.isEmpty()){
                                            mArticleBeans.clear();
                                        }
                                        mArticleBeans.addAll(pageArticles);
                                       mNewsHomeDataAdapter.updateData(pageArticles);
                                       
                                    }else{
                                        if (beans.getData().size() >3){
                                            pageArticles =beans.getData().subList(0,3);
                                        }else {
                                            pageArticles=beans.getData();
                                        }
                                        mArticleBeans.addAll(pageArticles);
                                        mNewsHomeDataAdapter.addData(pageArticles);
                                        
                                    }
                                    // Sets the auto-scroll's last index. Three articles give
                                    // list_size 2, so the ticks visit positions 1 and 2 before
                                    // wrapping to 0.
                                    list_size = mArticleBeans.size()-1;
                                }
                            }
                        }
                    }



                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
