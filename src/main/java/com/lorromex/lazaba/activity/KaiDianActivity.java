/*
 * Lists items for one category in two modes chosen by the "expand" extra. In list mode it pages
 * through the category's videos ten at a time. A tap checks VIP access and then fetches the tapped
 * video's extension items. With none, the video opens in DetailsActivity or PdfActivity2 by its
 * tag; with some, a new instance of this activity starts in expand mode for that video id. Expand
 * mode loads up to 100 extension items into a second adapter and opens each by its remark.
 * pageIndex, totalPage, loadFlag and showMore are shared by the scroll listeners and request
 * callbacks to keep paging in step.
 */
package com.lorromex.lazaba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.pdf.PdfActivity2;
import com.lorromex.lazaba.adapter.DetailsAdapter3;
import com.lorromex.lazaba.adapter.DetailsAdapter4;
import com.lorromex.lazaba.config.InitAdConfig;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.CustomDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class KaiDianActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_show_set_back;
    private ImageView imageView_back;
    private View my_topbar;
    private RecyclerView kaidian_recycler;
    private DetailsAdapter3 adapter;
    private DetailsAdapter4 adapter2;
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private List<VideoExtBean> videoInfoList_tuozhan = new ArrayList<>();
    private String TAG = "KaiDianActivity";
    private PromptDialog promptDialog;

    /**
     * 1-based page requested next; scroll paging raises it before a request, and the failure paths
     * step it back, never below 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    // 分页总条数
    private int total = 0;
    /**
     * Starts at 1, so no second page is asked for until the first response has supplied a total.
     */
    private int totalPage = 1;
    //false为加载中，true为本页已返回（失败时页码退回，可重新加载）
    private boolean loadFlag = true;

    /**
     * Lets the "no more data" prompt appear only once per screen, since nothing sets it back to
     * true.
     */
    private boolean showMore = true;
    /**
     * Holds the number of extension rows from the last successful getData reply.
     */
    private int size = 0;

    private String mf,sourceItemId;
    /**
     * vidoId1 is the id received through the intent for expand mode, while vidoId is the last
     * tapped video's id, handed to the next instance in panding.
     */
    private String vidoId,vidoId1,index_rules,expand;
    private String biaoshi = "1";
    /**
     * The video last tapped in list mode; panding reads its tags and link once the extension
     * lookup returns.
     */
    private VideoInfoBean clickBean;
    private VideoExtBean clickBean_tuozhan;
    private CustomDialog customDialog2;

    //状态栏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式标题栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true)
                .init();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_kaidian);

        //设置状态栏
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);

        initView();
    }

    private void initView() {

        // An absent title extra, as when panding starts expand mode, gives null and leaves the
        // title text empty.
        String txt_set_back = getIntent().getStringExtra("title");
        index_rules = getIntent().getStringExtra("index_rules");
        expand = getIntent().getStringExtra("expand");
        vidoId1 = getIntent().getStringExtra("vidoId");
        mf = getIntent().getStringExtra("mf");
        sourceItemId = getIntent().getStringExtra("sourceItemId");
        imageView_back = findViewById(R.id.iv_back);
        // 匹配列表
        kaidian_recycler = findViewById(R.id.kaidian_recycler);

        // 标题
        txt_show_set_back = findViewById(R.id.txt_show_set_back);

        imageView_back.setOnClickListener(this);

        txt_show_set_back.setText(txt_set_back);

        // Only the exact string "1" selects expand mode; null or any other value falls to the
        // paged list, and the constant-first equals avoids dereferencing null.
        if("1".equals(expand)){
            Data2();
        }else{
            Data();
        }

    }



    private void Data(){
        promptDialog = new PromptDialog(KaiDianActivity.this);
        // Starts the page-1 request; its callback hands rows to adapter, which must be set below
        // before the response is handled.
        setCourseVideoList(sourceItemId);
        // A one-column grid, so items lay out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(KaiDianActivity.this,1);
        kaidian_recycler.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter3(KaiDianActivity.this,videoInfoList);
        kaidian_recycler.setAdapter(adapter);
        kaidian_recycler.setHasFixedSize(true);
        kaidian_recycler.setNestedScrollingEnabled(false);
        kaidian_recycler.addOnScrollListener(new RecyclerView.OnScrollListener(){
            //滚动状态发生改变时回调
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滑动到了最后一个Item
                //获取最后一个可见的ItemPosition
                int  currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG,"currentPos = "+currentPos);
                Log.d(TAG,"videoInfoList = "+"size "+videoInfoList.size());
                // Position 0 or -1 (one item or none) never triggers paging; otherwise the last
                // visible row must be the last loaded item. Example: with 10 items and position 9
                // visible, size is 10, so if totalPage is 3 and pageIndex 1, pageIndex becomes 2
                // and page 2 is requested.
                if (currentPos > 0) {
                    int size = currentPos + 1;
                    if (size == videoInfoList.size()){
                        if (loadFlag && totalPage > pageIndex) {
                            // loadFlag is cleared right after the request call, so later scroll
                            // events skip paging until a callback sets it back.
                            pageIndex++;
                            //更新数据
                            setCourseVideoList(sourceItemId);
                            //加载中，重置加载标识
                            loadFlag = false;
                        }else if(loadFlag && pageIndex >= totalPage && showMore){
                            // Reached when the last page has loaded and no request is pending;
                            // showMore then blocks this prompt on later scrolls.
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            }
        });
        //item点击事件
        adapter.setOnItemClickListener(new DetailsAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int data) {
                // VIP is required only while the pay flag is on; if either check throws, the user
                // is treated as needing VIP and sent to NoVipActivity.
                boolean needVip;
                try {
                    needVip = InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser();
                } catch (Exception e){
                    needVip = true;
                    e.printStackTrace();
                }
                if(needVip){
                    Intent intent = new Intent(KaiDianActivity.this, NoVipActivity.class);
                    startActivity(intent);
                }else{
                    // startBF looks the position up in videoInfoList, so that list must stay in
                    // the same order as the adapter's rows.
                    startBF(data);
                }
            }

        });
    }

    private void Data2(){
        promptDialog = new PromptDialog(KaiDianActivity.this);
        // Expand mode loads the extension items for the intent's id in one request instead of
        // paging.
        getData(vidoId1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(KaiDianActivity.this,1);
        kaidian_recycler.setLayoutManager(gridLayoutManager);
        adapter2 = new DetailsAdapter4(KaiDianActivity.this,videoInfoList_tuozhan);
        kaidian_recycler.setAdapter(adapter2);
        kaidian_recycler.setHasFixedSize(true);
        kaidian_recycler.setNestedScrollingEnabled(false);
        kaidian_recycler.addOnScrollListener(new RecyclerView.OnScrollListener(){
            //滚动状态发生改变时回调
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滑动到了最后一个Item
                //获取最后一个可见的ItemPosition
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG,"currentPos = "+currentPos);
                Log.d(TAG,"videoInfoList_tuozhan = "+"size "+videoInfoList_tuozhan.size());
                // Same end-of-list check as in Data, measured against the extension list.
                if (currentPos > 0) {
                    int size = currentPos + 1;
                    if (size == videoInfoList_tuozhan.size()){
                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex++;
                            //更新数据
                            setCourseVideoList(sourceItemId);
                            //加载中，重置加载标识
                            loadFlag = false;
                        }else if(loadFlag && pageIndex >= totalPage && showMore){
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            }
        });
        //item点击事件
        adapter2.setOnItemClickListener(new DetailsAdapter4.OnItemClickListener() {
            @Override
            public void onItemClick(int data) {
                boolean canPlay;
                try {
                    // Position 0 is always playable; other items need VIP while the pay flag is
                    // on. If a check throws, only position 0 stays open.
                    canPlay = data == 0 || ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag();
                } catch (Exception e){
                    canPlay = data == 0;
                    e.printStackTrace();
                }
                if(canPlay){
                    startBF2(data);
                }else{
                    Intent intent = new Intent(KaiDianActivity.this, NoVipActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void setCourseVideoList(String categoryId) {
        // The page number is copied when the request is built, so later changes to pageIndex do
        // not alter this request.
        int pageIndex1 = pageIndex;
        int pageSize1 = pageSize;
        try {
            promptDialog.showLoading("加载中...");
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setAppId("lazada");
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize1));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex1));
            reqVideoBean.setOrderBy("1");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                    // Steps back from the failed page so the next scroll to the end asks for it
                    // again; page 1 is never decremented, and loadFlag reopens paging.
                    if (pageIndex > 1) pageIndex--;
                    loadFlag = true;
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    promptDialog.dismiss();
                    Log.d(TAG, "返回:" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(response, RespVideoBean.class);

                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {

                            // The total is read only from page 1, and ceiling division gives the
                            // page count. Total 25 with pageSize 10 gives 2 + 1 = 3 pages, while
                            // total 20 gives exactly 2.
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respVideoBean.getTotal());
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }

                            //加载完毕
                            loadFlag = true;

                            if(respVideoBean.getRows() != null){
                                // Page 1 replaces the list with the response rows, and later pages
                                // append, keeping videoInfoList aligned with the adapter for
                                // startBF.
                                if (pageIndex == 1){
                                    videoInfoList = respVideoBean.getRows();
                                    adapter.updateData(respVideoBean.getRows());
                                }else {
                                    videoInfoList.addAll(respVideoBean.getRows());
                                    adapter.addData(respVideoBean.getRows());
                                }
                            }
                        }else{
                            // A parsed response whose code is not "0" only shows a prompt, and
                            // pageIndex is left as it was.
                            promptDialog.showInfo("没有更多数据...");
                        }

                    }else{
                        // Same rollback as onError when the response is not judged a success.
                        if (pageIndex > 1) pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    private void startBF(int data){
        // Needs a valid index. The extension lookup for this video decides in panding whether to
        // open it directly or list its extras.
        clickBean = videoInfoList.get(data);
        vidoId = clickBean.getVideoId();
        getData(vidoId);
    }

    private void startBF2(int data){
        // The remark decides how an extension item opens. "livestream" and "video" go to
        // DetailsActivity with link, title, cover, vote count as views and duration. "article"
        // goes to PdfActivity2, and anything else only shows a toast.
        VideoExtBean clickBean_tuozhan = videoInfoList_tuozhan.get(data);
        String tag = clickBean_tuozhan.getRemark();
        Log.d(TAG, "staetBF2: " + tag);
        if ("livestream".equals(tag) || "video".equals(tag)) {
            Intent intent = new Intent(KaiDianActivity.this, DetailsActivity.class);
            intent.putExtra("sourceUrl", clickBean_tuozhan.getLink());
            intent.putExtra("sourceTitle", clickBean_tuozhan.getTitle());
            intent.putExtra("coverImage", clickBean_tuozhan.getCoverImage());
            intent.putExtra("sourceViews", clickBean_tuozhan.getUpVote());
            intent.putExtra("sourceDuration", clickBean_tuozhan.getDuration());
            startActivity(intent);
        } else if ("article".equals(tag)) {
            Intent intent = new Intent(KaiDianActivity.this, PdfActivity2.class);
            intent.putExtra("sourceUrl", clickBean_tuozhan.getLink());
            intent.putExtra("sourceTitle", clickBean_tuozhan.getTitle());
            intent.putExtra("sourceViews", clickBean_tuozhan.getUpVote());
            startActivity(intent);
        } else {
            Toast.makeText(this, "不支持该文件格式", Toast.LENGTH_SHORT).show();
        }
    }

    //返回
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    //请求拓展数据
    private void getData(String video_id) {
        try {
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(video_id);
            reqVideoExtBean.setAppId("lazada");
            // One request of up to 100 rows, with no paging for extension items.
            reqVideoExtBean.setPageSize("100");
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only logged, so in list mode a network error means the tap opens nothing.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoExtBean respVideoExtBean = new Gson().fromJson(response, RespVideoExtBean.class);
                        if (respVideoExtBean.getRows() != null) {
                            // The reply replaces the list reference rather than filling the old
                            // list.
                            videoInfoList_tuozhan = respVideoExtBean.getRows();
                            size = videoInfoList_tuozhan.size();
                            // In expand mode the rows fill the adapter; in list mode panding
                            // decides where the tap leads.
                            if("1".equals(expand)){
                                adapter2.updateData(respVideoExtBean.getRows());
                            }else {
                                panding();
                            }
                        }else {
                            // With no rows or a failed reply, list mode still calls panding, which
                            // then works from whatever videoInfoList_tuozhan already holds.
                            if(!"1".equals(expand)){
                                panding();
                            }
                        }
                    }else{
                        if(!"1".equals(expand)){
                            panding();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "返回:" + e);
        }
    }

    /**
     * 重新启动活动
     */
    @Override
    protected void onRestart() {
        // On return to list mode, a later lookup that yields no rows is seen as empty. It does not
        // reuse rows left from an earlier tap and route this video to expand mode.
        if(!"1".equals(expand)){
            videoInfoList_tuozhan.clear();
        }
        super.onRestart();
    }

    private void panding(){
        // With no extension items, the video opens directly by its tags, using the same routing as
        // startBF2 plus the category id for DetailsActivity.
        if(EmptyUtils.isEmpty(videoInfoList_tuozhan)){
            Log.d(TAG, "staetBF: " + videoInfoList_tuozhan);
            String tag = clickBean.getTags();
            if ("livestream".equals(tag) || "video".equals(tag)) {
                Intent intent = new Intent(KaiDianActivity.this, DetailsActivity.class);
                intent.putExtra("sourceUrl", clickBean.getLink());
                intent.putExtra("sourceTitle", clickBean.getTitle());
                intent.putExtra("coverImage", clickBean.getCoverImage());
                intent.putExtra("sourceViews", clickBean.getUpVote());
                intent.putExtra("sourceDuration", clickBean.getDuration());
                intent.putExtra("sourceItemId",clickBean.getCategoryId());
                startActivity(intent);
            } else if ("article".equals(tag)) {
                Intent intent = new Intent(KaiDianActivity.this, PdfActivity2.class);
                intent.putExtra("sourceUrl", clickBean.getLink());
                intent.putExtra("sourceTitle", clickBean.getTitle());
                intent.putExtra("sourceViews", clickBean.getUpVote());
                startActivity(intent);
            } else {
                Toast.makeText(this, "不支持该文件格式", Toast.LENGTH_SHORT).show();
            }
        }else {
            // Otherwise a new instance in expand mode lists the extension items for vidoId; no
            // title extra is passed.
            Intent intent = new Intent(KaiDianActivity.this, KaiDianActivity.class);
            intent.putExtra("expand", "1");
            intent.putExtra("vidoId",vidoId);
            startActivity(intent);
        }
    }

}
