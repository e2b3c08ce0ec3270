/*
 * Lists articles. The list is first seeded from a bundled JSON asset, then replaced by page 1 from
 * RequestAmazon, and later pages are added as the user scrolls to the last row. initData seeds the
 * list, sends the first request and wires the adapter, the scroll paging and the tap handling.
 * setDataList sends one page request, and its callback updates the adapter together with the
 * loadFlag, showMore and pageIndex state that it shares with the scroll listener. A tap opens
 * ArticleDetailActivity with the article's title, id and link.
 */
package com.lorromex.lazaba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.ArticleDetailActivity;
import com.lorromex.lazaba.adapter.NewsListDataAdapter;
import com.lorromex.lazaba.bean.ReqArticleBean;
import com.lorromex.lazaba.bean.RespArticleNewBean;
import com.lorromex.lazaba.requst.RequestAmazon;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class fragmentthree extends Fragment implements View.OnClickListener{
    private List<VideoInfoBean> videoInfoList=new ArrayList<>();
    /**
     * Rows shown: seeded from the asset, replaced by page 1, and read by the scroll check and the
     * tap handler.
     */
    private List<RespArticleNewBean.DataListBean> mArticleBeans =new ArrayList<>();
    private NewsListDataAdapter mNewsListDataAdapter;
    private String TAG = "fragmentOne";
    private PromptDialog promptDialog;
    private View my_topbar;
    @BindView(R.id.information_recycler)
    RecyclerView information_recycler;
    private String  categoryId= "";
    /**
     * pageIndex is the page last asked for; it grows on a bottom scroll and goes back by one when
     * a later page fails.
     */
    private int pageIndex = 1, pageSize = 100, total = 0, totalPage = 1;
    /**
     * loadFlag gates the next request. showMore lets the "no more data" notice appear once, until
     * an empty reply sets it again.
     */
    private boolean loadFlag = true, showMore = true;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        my_topbar = view.findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, getContext());
        // Binding must come before initView, which uses information_recycler.
        ButterKnife.bind(this,view);
        promptDialog = new PromptDialog(getActivity());
        initView();
        return view;
    }

    private void initView() {
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
    private void initData() {
        // Only an empty list is seeded, so a recreated view keeps its rows instead of adding the
        // asset a second time.
        if (mArticleBeans.isEmpty()) {
            String data = ResourceUtils.readAssets2String("json/data.json", "utf-8");
            // A null or empty read skips seeding, and the list stays empty until page 1 arrives.
            if (!StringUtils.isEmpty(data)) {
                //解析数据
                RespArticleNewBean response = new Gson().fromJson(data, new TypeToken<RespArticleNewBean>() {
                }.getType());
                mArticleBeans.addAll(response.getData());
            }
        }
        // Issued before mNewsListDataAdapter exists; onResponse uses the adapter, so it must be
        // assigned before a response is handled. A recreated view keeps the pages already loaded
        // and asks for none again.
        if (pageIndex == 1)
            setDataList();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mNewsListDataAdapter = new NewsListDataAdapter(getActivity(), mArticleBeans);
        information_recycler.setLayoutManager(linearLayoutManager);
        information_recycler.setAdapter(mNewsListDataAdapter);
        information_recycler.setFocusable(false);
        information_recycler.setNestedScrollingEnabled(false);
        information_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int currentPos = linearLayoutManager.findLastVisibleItemPosition();
                if (currentPos > 0) {
                    // Paging triggers only at the last row. After a request loadFlag stays false
                    // until a page with data arrives or the request fails, so an empty page makes
                    // the next bottom scroll show "no more" once.
                    if (currentPos + 1 == mArticleBeans.size()) {
                        if (loadFlag) {
                            // Example: at page 2, a bottom scroll asks for page 3 and blocks
                            // further requests until that reply comes.
                            pageIndex += 1;
                            Log.d(TAG, "加载下一页--pageIndex=-" + pageIndex + "-mCategoryId--");
                            setDataList();
                            loadFlag = false;
                        } else if (showMore) {
                            // Shown once; showMore is set again only by an empty reply.
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            }
        });


        mNewsListDataAdapter.setOnItemClickListener(position -> {
            try {
                RespArticleNewBean.DataListBean dataListBean = mArticleBeans.get(position);
                Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                intent.putExtra("title", dataListBean.getArticle().getTitle());//文章的标题
                // The numeric id is sent as a String.
                intent.putExtra("id", dataListBean.getArticle().getId()+"");//文章的ID
                intent.putExtra("target", dataListBean.getArticle().getLinkUrl());//文章的链接
                startActivity(intent);
            } catch (Exception e) {
                // A bad position or a missing article is caught, and nothing opens.
                e.printStackTrace();
            }
        });
    }
    private void setDataList() {
        try {
            // Page 1 loads without a prompt; only later pages show the loading prompt.
            if (pageIndex > 1 && promptDialog != null)
                promptDialog.showLoading("加载中...");
            ReqArticleBean req = new ReqArticleBean();
            req.setPage(String.valueOf(pageIndex));
            // The callbacks work from the page captured here, because pageIndex may change while
            // the request is out.
            final int page = pageIndex;
            RequestAmazon.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Dismissed on every reply, even for page 1, where no loading prompt was
                    // shown.
                    promptDialog.dismiss();
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                    // A failed next page is asked for again at the next bottom scroll.
                    if (page > 1) {
                        // Example: page 3 fails and pageIndex goes from 3 to 2. A failed page 1
                        // changes nothing, so the asset rows stay.
                        pageIndex -= 1;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // A null parse result or a count of 0 falls through to the no-data branch
                    // below.
                    RespArticleNewBean respBean = new Gson().fromJson(response, RespArticleNewBean.class);
                    if (respBean != null && respBean.getCount() > 0) {//返回有数据的情况下
                        if (respBean.getData() != null && respBean.getData().size() > 0) {
                            loadFlag = true;
                            if (page == 1) {
                                // Page 1 drops the asset seed so network rows are not shown twice,
                                // also when it comes in after page 2 was asked for.
                                if (!mArticleBeans.isEmpty())
                                    mArticleBeans.clear();
                                mArticleBeans.addAll(respBean.getData());
                                mNewsListDataAdapter.updateData(respBean.getData());
                            } else {
                                mNewsListDataAdapter.addData(respBean.getData());
                            }
                            return;
                        }
                    }
                    // pageIndex is not rolled back here, so it stays at the empty page's number.
                    loadFlag = false;
                    showMore = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
