/*
 * Shows a category's items as a paged list beside an embedded video player and decides what
 * happens when an item is tapped. onCreate reads the intent extras, sizes the layout, requests
 * page 1 and saves a browsing-history row; the scroll listener asks for later pages while loadFlag
 * and totalPage allow. The first page's reply calls initView, which loads the intent's sourceUrl
 * or the first row's link into the player without starting it. A tap on a row runs setDataDetail,
 * then getData, then panding, which picks inline playback, PdfActivity2 or KaiDianActivity. A tap
 * on the cover plays only for VIP users or when the pay flag is off, and otherwise routes to
 * NoVipActivity or login, whose token comes back in onActivityResult.
 */
package com.lorromex.lazaba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.lorromex.lazaba.MySql.liulan;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.pdf.PdfActivity2;
import com.lorromex.lazaba.adapter.DetailsAdapter;
import com.lorromex.lazaba.adapter.DetailsAdapter2;
import com.lorromex.lazaba.config.InitAdConfig;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.lorromex.lazaba.utils.LoginUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.SharedPreferencesUtil;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.lorromex.lazaba.view.BaseActivity1;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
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

import org.litepal.LitePal;

public class DetailsActivity extends BaseActivity1<VideoView> implements View.OnClickListener {
    private String TAG = DetailsActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_show_set_back)
    TextView txt_show_set_back;
    @BindView(R.id.lin_details)
    LinearLayout linDetails;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.execlTitles)
    TextView execlTitles;
    @BindView(R.id.up_vote)
    TextView up_vote;


    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList_jishu = new ArrayList<>();
    /**
     * Extension rows of the last tapped item; each getData reply swaps in a new list, so panding
     * sees only the current tap's rows.
     */
    private List<VideoExtBean> videoInfoList_tuozhan = new ArrayList<>();
    private DetailsAdapter adapter;
    private DetailsAdapter2 adapter_jishu;
    private String vidoId;
    /**
     * Row last tapped in the list; panding reads its tags, link, title and vote count.
     */
    private VideoInfoBean clickBean;
    /**
     * Value of the "sourceViews" extra; it is written into the history row.
     */
    private String cishu;

    /**
     * Top margin in pixels for linDetails, from the "height" preference or 75 when none is stored.
     */
    private int height;
    private String title;
    private String url;
    /**
     * Only read by the loop in saveHistory, where 1 makes the condition 0 < id true so the body runs
     * once.
     */
    private static int id = 1;
    private ImageView curr_video_img, ic_play_btn;
    private StandardVideoController controller;
    private RelativeLayout video_detail_container;
    private static final String THUMB = "https://cdn.example/show/20201229/99c15fd24a2a4649b485ed5b7bd00681.png";
    /**
     * pageIndex is 1-based and is sent with each list request; totalPage is only computed from the
     * first page's total.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int total = 0;
    private int totalPage = 1;
    /**
     * False while a scroll-triggered page request is pending; callbacks set it back to true.
     */
    private boolean loadFlag = true;
    private String categoryId = "";
    private PromptDialog promptDialog;
    /**
     * Lets the "no more data" prompt from scrolling show only once per screen.
     */
    private boolean showMore = true;
    private int currentPosition = -1;
    private String index_rules;
    private int size = 0;
    private boolean isPlay = false;
    private View my_topbar;
    private int screenWidth;
    private int screenHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bar styling is set up before the content view is inflated.
        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true)
               .navigationBarColor(R.color.transparent)


                .autoDarkModeEnable(true)
                .init();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        // The layout must be set before findViewById and ButterKnife.bind, which look up views
        // inside it.
        setContentView(R.layout.activity_details);
        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("sourceTitle");
        String topTitle = getIntent().getStringExtra("topTitle");
        url = getIntent().getStringExtra("sourceUrl");
        cishu = getIntent().getStringExtra("sourceViews");

        promptDialog = new PromptDialog(this);
        String heights = SharedPreferencesUtil.getString(getApplicationContext(), "height", "");
        mVideoView = findViewById(R.id.player);
        categoryId = getIntent().getStringExtra("sourceItemId");
        video_detail_container = findViewById(R.id.video_detail_container);
        curr_video_img = findViewById(R.id.curr_video_img);
        ic_play_btn = findViewById(R.id.ic_play_btn);
        video_detail_container.setOnClickListener(this);
        ic_play_btn.setOnClickListener(this);

        // A non-numeric stored height makes parseInt throw; the catch then leaves height at its
        // default 0.
        try {
            if (!StringUtils.isEmpty(topTitle)) {
                txt_show_set_back.setText(topTitle);
            }
            if (StringUtils.isEmpty(heights)) {
                height = 75;
                Log.d("TAG", "height1" + height);
            } else {
                height = Integer.parseInt(heights);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The top margin pushes linDetails down by height; the params are then read back to set
        // the width to the full screen width.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, height, 0, 0);
        linDetails.setLayoutParams(layoutParams1);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linDetails.getLayoutParams();
        layoutParams.width = screenWidth;
        linDetails.setLayoutParams(layoutParams);


        index_rules = getIntent().getStringExtra("index_rules");
        // The reply later writes into adapter and the list, both of which are created below.
        setCourseVideoList(categoryId);
        // A one-column grid lays the rows out as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter(this, videoInfoList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last visible index plus one is compared with the row count: with 20 rows
                // loaded, index 19 becomes 20 and a next page is requested. An index of 0 never
                // triggers loading.
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem > 0) {
                    lastVisibleItem += 1;
                    if (lastVisibleItem == videoInfoList.size()) {
                        // pageIndex is bumped before the request because setCourseVideoList reads
                        // the field. loadFlag stays false until the reply resets it, which blocks
                        // repeat requests while scrolling; a failed page counts pageIndex back.
                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex += 1;
                            setCourseVideoList(categoryId);
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage && showMore) {
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            }
        });
        // The tapped position is passed on; any exception while handling the tap is caught and
        // printed.
        adapter.setOnItemClickListener(i -> {
            try {
                DetailsActivity.this.setDataDetail(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The back button is wired and one history row is saved each time the screen is created.
        inReturn();
        saveHistory();
    }

    /**
     * position must index videoInfoList in the same order as the adapter. clickBean and vidoId are
     * kept for panding and for the KaiDianActivity extra.
     */
    public void setDataDetail(int position) {
        clickBean = videoInfoList.get(position);
        vidoId = clickBean.getVideoId();
        getData(vidoId);
    }

    /**
     * Fetches up to 100 extension rows for the tapped item. Every reply ends in panding(), and one
     * without rows leaves the extension list empty; on a network error nothing happens.
     */
    private void getData(String vidoId) {
        try {
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(vidoId);
            reqVideoExtBean.setAppId("YOUR_APP_ID");
            reqVideoExtBean.setPageSize("100");
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    String rstStr = ResponseBaseUtils.getRealResponse(response);
                    videoInfoList_tuozhan = new ArrayList<>();
                    if (ResponseUtils.isSuccess(rstStr)) {
                        RespVideoExtBean bean = new Gson().fromJson(rstStr, RespVideoExtBean.class);
                        if (bean.getRows() != null) {
                            videoInfoList_tuozhan = bean.getRows();
                            size = videoInfoList_tuozhan.size();
                            DetailsActivity.this.panding();
                        } else {
                            DetailsActivity.this.panding();
                        }
                    } else {
                        DetailsActivity.this.panding();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "返回:" + e);
        }
    }

    /**
     * No extension rows: "livestream" and "video" play inline, "article" opens PdfActivity2, and
     * any other tag shows a toast. With extension rows, KaiDianActivity opens with expand "1" and
     * the item's id.
     */
    private void panding() {
        if (EmptyUtils.isEmpty(DetailsActivity.this.videoInfoList_tuozhan)) {
            if ("livestream".equals(clickBean.getTags()) || "video".equals(clickBean.getTags())) {
                try {
                    curr_video_img.setVisibility(View.GONE);
                    video_detail_container.setVisibility(View.GONE);
                    ic_play_btn.setVisibility(View.GONE);
                    // Any previous playback is released before the tapped item's link is loaded; a
                    // fresh controller carries that item's title.
                    mVideoView.release();
                    mVideoView.setUrl(clickBean.getLink());
                    StandardVideoController controller = new StandardVideoController(DetailsActivity.this);
                    controller.addDefaultControlComponent(clickBean.getTitle(), false);
                    mVideoView.setVideoController(controller);
                    execlTitles.setText(clickBean.getTitle());
                    up_vote.setText("");
                    mVideoView.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("article".equals(clickBean.getTags())) {
                Intent intent = new Intent(this, PdfActivity2.class);
                intent.putExtra("sourceUrl", clickBean.getLink());
                intent.putExtra("sourceTitle", clickBean.getTitle());
                intent.putExtra("sourceViews", clickBean.getUpVote());
                startActivity(intent);
            } else {
                Toast.makeText(this, "暂不支持该文件", Toast.LENGTH_SHORT).show();
            }
        } else {
            // vidoId is the id that setDataDetail stored for the tap that led here.
            Intent intent = new Intent(this, KaiDianActivity.class);
            intent.putExtra("expand", "1");
            intent.putExtra("vidoId", vidoId);
            startActivity(intent);
        }
    }

    /**
     * Requests page pageIndex (20 rows, order "1") of the given category. On page 1 the reply
     * replaces the list and calls initView; on later pages it appends. Errors and failed replies
     * step pageIndex back by one (never below 1) and set loadFlag back to true.
     */
    public void setCourseVideoList(String categoryId) {
        try {
            ReqVideoBean reqCourseVideoBean = new ReqVideoBean();
            reqCourseVideoBean.setAppId("YOUR_APP_ID");
            reqCourseVideoBean.setCategoryId(categoryId);
            reqCourseVideoBean.setPageSize(String.valueOf(pageSize));
            reqCourseVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqCourseVideoBean.setOrderBy("1");
            RequestGetVideo.getData(reqCourseVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // The prompt dialog is dismissed on both error and reply paths.
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                    if (pageIndex > 1) pageIndex--;
                    loadFlag = true;
                }

                @Override
                public void onResponse(String s, int i) {
                    promptDialog.dismiss();
                    String rstStr = ResponseBaseUtils.getRealResponse(s);
                    Log.d(TAG, "返回:" + rstStr);
                    if (ResponseUtils.isSuccess(rstStr)) {
                        RespVideoBean bean = new Gson().fromJson(rstStr, RespVideoBean.class);
                        if (null != bean && "0".equals(bean.getCode())) {
                            //总数和总页数只在加载第一页时计算
                            if (EmptyUtils.isNotEmpty(bean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(bean.getTotal());
                                // Rounds up: a total of 45 with pageSize 20 gives 45/20 = 2 plus 1
                                // for the remainder of 5, so 3 pages.
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                            }
                            loadFlag = true;
                            List<VideoInfoBean> videoInfoBeanList = bean.getRows();
                            if (null != videoInfoBeanList) {
                                // Page 1 swaps in the new list and sets up the player. Later pages
                                // are added to both the activity's list and the adapter so
                                // positions stay aligned.
                                if (pageIndex == 1) {
                                    videoInfoList = videoInfoBeanList;
                                    adapter.updateData(videoInfoBeanList);
                                    initView();
                                } else {
                                    videoInfoList.addAll(videoInfoBeanList);
                                    adapter.addData(videoInfoBeanList);
                                }
                            }
                        } else {
                            // A reply that parses but has no bean or a code other than "0" only
                            // shows this prompt.
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else {
                        // A failed status undoes the increment made before a scroll-triggered
                        // request, so the same page is asked for again.
                        if (pageIndex > 1) pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request also dismiss the dialog.
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    /**
     * Runs only after page 1 arrives, so the list fallback has rows to use. It loads a URL into
     * the player and attaches a controller titled from the "sourceTitle" extra; playback starts
     * later, from onClick.
     */
    private void initView() {
        execlTitles.setText(getIntent().getStringExtra("sourceTitle"));
        up_vote.setText("");
        Intent intent = getIntent();
        if (intent != null) {
            String sourceUrl = getIntent().getStringExtra("sourceUrl");
            // Without a sourceUrl extra, the first row's link and title are used (if any).
            if (EmptyUtils.isEmpty(sourceUrl) && !videoInfoList.isEmpty()) {
                mVideoView.setUrl(videoInfoList.get(0).getLink());
                execlTitles.setText(videoInfoList.get(0).getTitle());
                up_vote.setText("");

            } else {
                mVideoView.setUrl(sourceUrl);
            }
            //禁用掉监听音频焦点改变事件
            mVideoView.setEnableAudioFocus(false);

            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(intent.getStringExtra("sourceTitle"), false);
            mVideoView.setVideoController(controller);
        }
    }

    @Override
    public void onClick(View view) {
        // The cover container and the play button share the same handling.
        switch (view.getId()) {
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                // Playback is allowed for VIP users, or for everyone when the pay flag is off; the
                // cover views are hidden and isPlay records that playback has started.
                if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()) {
                    curr_video_img.setVisibility(View.GONE);
                    video_detail_container.setVisibility(View.GONE);
                    ic_play_btn.setVisibility(View.GONE);
                    mVideoView.start();
                    isPlay = true;
                } else {
                    if (ResponseUtils.isLogin() || ResponseUtils.isLogin()) {
                        startActivity(new Intent(this, NoVipActivity.class));
                    } else {
                        // The login result arrives in onActivityResult under
                        // LoginUtils.REQUEST_CODE.
                        LoginUtils loginUtils = new LoginUtils(this);
                        loginUtils.authLogin();
                    }
                }
                break;


        }
    }


    private void inReturn() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Saves one liulan row with id quanju_id, this screen's title, url and view count, and type
     * "vido". It then logs every stored row and writes quanju_id plus one back to SPUtils, so the
     * next row gets the next id. Any Throwable, such as a database error, is logged and does not
     * stop the screen.
     */
    private void saveHistory() {
        int quanju_id = SPUtils.getInstance().getInt("quanju_id");
        try {
            // Opens the LitePal database, creating it if needed, before the row is saved.
            LitePal.getDatabase();
            liulan liulan = new liulan();
            liulan.setId(quanju_id);
            liulan.setTitle(title);
            liulan.setUrl(url);
            liulan.setCishu(cishu);
            liulan.setType("vido");
            liulan.save();

            List<liulan> liulanList = LitePal.findAll(liulan.class);

            for (liulan s : liulanList) {
                Log.d(TAG, "id=" + s.getId());
                Log.d(TAG, "标题= " + s.getTitle());
                Log.d(TAG, "地址=" + s.getUrl());
                Log.d(TAG, "次数=+" + s.getCishu());
            }

            // With id at 1 the loop body runs once, and the break ends it before id++ executes.
            for (int i = 0; i < id; id++) {
                quanju_id = quanju_id + 1;
                SPUtils.getInstance().put("quanju_id", quanju_id);
                break;
            }
        } catch (Throwable e) {
            Log.d(TAG, "MySql: " + e);
            e.printStackTrace();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login reply with data stores the token from "resultKey" and refreshes the user
        // info; an empty token is ignored.
        if (LoginUtils.REQUEST_CODE == requestCode && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(token)) {
                    ResponseUtils.setUserToken(token);
                    LoginUtils.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every result, login or not, is also forwarded to UMShareAPI so its share and auth
        // callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
