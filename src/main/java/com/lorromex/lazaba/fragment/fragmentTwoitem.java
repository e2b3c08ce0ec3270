/*
 * Shows a paged single-column list of video items for one of four categories and opens the item
 * the user taps. Data() maps the tab position to a category, asks for page 1 and wires the
 * RecyclerView. Scrolling to the last row asks for the next page while loadFlag and totalPage
 * allow it, and each reply either replaces the rows (page 1) or appends them. A tap first passes a
 * VIP check when paying is switched on. startBF then records the item in clickBean and vidoId, and
 * getData fetches that video's extension list, whose reply lets panding() choose the screen to
 * open.
 */
package com.lorromex.lazaba.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.DetailsActivity;
import com.lorromex.lazaba.activity.KaiDianActivity;
import com.lorromex.lazaba.activity.NoVipActivity;
import com.lorromex.lazaba.activity.pdf.PdfActivity2;
import com.lorromex.lazaba.adapter.DetailsAdapter5;
import com.lorromex.lazaba.config.InitAdConfig;
import com.lorromex.lazaba.utils.ResponseUtils;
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
import com.lorromex.lazaba.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class fragmentTwoitem extends Fragment {
    /**
     * Rows currently listed. The scroll check compares against its size, and startBF indexes it by
     * the tapped position.
     */
    private List<VideoInfoBean> videoInfoList=new ArrayList<>();
    /**
     * Extension rows of the last tapped video; panding() looks only at whether this list is empty.
     */
    private List<VideoExtBean > videoInfoList_tuozhan=new ArrayList<>();
    private RecyclerView fragment_three_recycle;
    private PromptDialog promptDialog;
    private DetailsAdapter5 adapter;
    private String TAG = "fragmentTwoitem";
    private String categoryId;
    /**
     * pageIndex is the page last asked for. totalPage starts at 1 and is worked out only from page
     * 1 replies, so until such a reply arrives the check 1 > 1 fails and no second page is
     * requested.
     */
    private int pageIndex = 1, pageSize = 10, total = 0, totalPage = 1;
    private boolean loadFlag = true, showMore = true;
    private CustomDialog customDialog2;
    private String vidoId;
    /**
     * Set together with vidoId by startBF and read later by panding() when the extension reply
     * arrives, so a second tap before then changes which item is opened.
     */
    private VideoInfoBean clickBean;
    private int size = 0;
    private int tabPosition;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two_item, container, false);
        // initView must run first: it finds the RecyclerView and sets the tabPosition that Data()
        // maps to a category.
        initView(view);
        Data();
        return view;
    }

    private void initView(View view) {
        fragment_three_recycle=view.findViewById(R.id.fragment_three_recycle);
        Bundle arguments = getArguments();
        if (arguments!=null) {
            // With no arguments tabPosition stays 0, so Data() still picks "776". A position outside
            // 0–3 leaves categoryId unset.
            tabPosition = arguments.getInt("key");
        } else {
            categoryId = "776";
        }
    }

    private void Data() {
        promptDialog = new PromptDialog(getActivity());
        // Example: arguments with key 2 give categoryId "777".
        if (tabPosition==0){
            categoryId="776";
        }else if (tabPosition==1){
            categoryId="775";
        }else  if (tabPosition==2){
            categoryId="777";
        }else if (tabPosition==3){
            categoryId="778";
        }
        // onResponse calls adapter.updateData/addData, so the adapter must be assigned by the time
        // a response is handled. A recreated view loads from page 1 again, which replaces the
        // rows kept from before instead of appending the current page a second time.
        pageIndex = 1;
        setCourseVideoList(categoryId);
        // A span count of 1 makes the grid a single column.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        fragment_three_recycle.setLayoutManager(gridLayoutManager);
        adapter = new DetailsAdapter5(getContext(), videoInfoList);
        fragment_three_recycle.setAdapter(adapter);
        fragment_three_recycle.setHasFixedSize(true);
        fragment_three_recycle.setNestedScrollingEnabled(false);
        fragment_three_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on each scroll state change. A last visible position of 0, or -1 when
                // nothing is shown, never triggers paging, so a one-row list never asks for page
                // 2.
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG, "currentPos = " + currentPos);
                Log.d(TAG, "videoInfoList = size " + videoInfoList.size());
                if (currentPos > 0) {
                    // Fires only when the last loaded row is visible, e.g. position 9 of 10 rows.
                    if (currentPos + 1 == videoInfoList.size()) {
                        // loadFlag blocks a second request while one is pending. The reply sets it
                        // back to true, and a failed page counts pageIndex back to load it again.
                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex += 1;
                            setCourseVideoList(categoryId);
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage) {
                            if (showMore) {
                                showMore = false;
                            }
                        }
                    }
                }
            }

        });


        adapter.setOnItemClickListener(new DetailsAdapter5.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // With paying switched on, a non-VIP user goes to NoVipActivity and nothing is
                    // fetched; otherwise the item is opened.
                    if (InitAdConfig.isOpenPayFlag()) {
                        if (!ResponseUtils.isVipUser()){
                            Intent intent = new Intent(getActivity(), NoVipActivity.class);
                            startActivity(intent);
                        }else {
                            startBF(position);
                        }
                    }else {
                        startBF(position);
                    }

                }catch (Exception e){
                    // If the pay or VIP check throws, the item is opened as if no check applied.
                    startBF(position);
                    e.printStackTrace();
                }
            }
        });
    }
    public void setCourseVideoList(String categoryId) {
        try {
            // The request reads pageIndex when it is built, but the callbacks read the field when
            // the reply comes, so callers set pageIndex before calling.
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setAppId("lazada");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                    // Page 1 is never counted below 1.
                    if (pageIndex > 1) pageIndex--;
                    loadFlag = true;
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped before the success check and the parse.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回:" + response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean respBean = new Gson().fromJson(response, RespVideoBean.class);
                        if (respBean != null && "0".equals(respBean.getCode())) {
                            // total is read only from page 1 replies; a blank total keeps the
                            // earlier totalPage.
                            if (EmptyUtils.isNotEmpty(respBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respBean.getTotal());
                                // Ceiling division: total 23 with pageSize 10 gives 2 + 1 = 3
                                // pages, total 20 gives exactly 2, and total 0 gives 0.
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            loadFlag = true;
                            // A null rows field leaves the list and adapter unchanged, although
                            // loadFlag has already been reset.
                            if (respBean.getRows() != null) {
                                if (pageIndex == 1) {
                                    // Page 1 swaps in the reply's list object, so startBF and the
                                    // scroll check work on the new rows from then on.
                                    videoInfoList = respBean.getRows();
                                    adapter.updateData(respBean.getRows());
                                } else {
                                    // Later pages are appended, so tapped positions past the first
                                    // page index into the appended rows.
                                    videoInfoList.addAll(respBean.getRows());
                                    adapter.addData(respBean.getRows());
                                }
                            }
                        }
                    } else {
                        // A refused reply is rolled back the same way as a network error.
                        if (pageIndex > 1) pageIndex--;
                        loadFlag = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void startBF(int position) {
        try {
            // If this throws, clickBean and vidoId keep their earlier values, and the catch
            // fetches with that earlier vidoId.
            clickBean = videoInfoList.get(position);
            vidoId = clickBean.getVideoId();
            getData(vidoId);
        } catch (Exception e) {
            e.printStackTrace();
            getData(vidoId);
        }
    }
    private void getData(String vidoId) {
        try {
            ReqVideoExtBean reqBean = new ReqVideoExtBean();
            // Asks for up to 100 extension rows of the tapped video.
            reqBean.setVideoId(vidoId);
            reqBean.setAppId("lazada");
            reqBean.setPageSize("100");
            RequestGetVideo.geVideoExt(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request only logs, so the tap opens nothing.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "h返回:" + response);
                    // A reply without rows (or a refused one) leaves no extension list, so the
                    // previous video's list cannot decide panding().
                    videoInfoList_tuozhan = new ArrayList<>();
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoExtBean respBean = new Gson().fromJson(response, RespVideoExtBean.class);
                        // A successful reply, with or without rows, and a refused reply all end in
                        // panding(); only the rows decide which branch it takes.
                        if (respBean.getRows() != null) {
                            videoInfoList_tuozhan = respBean.getRows();
                            size = videoInfoList_tuozhan.size();
                            panding();
                        }else {
                            panding();
                        }
                    }else {
                        panding();
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "返回:" + e);
        }

    }
    /**
     * An empty extension list opens the item by its tags; a non-empty one opens KaiDianActivity
     * with vidoId. clickBean must have been set by startBF.
     */
    private void panding() {
        if (EmptyUtils.isEmpty(videoInfoList_tuozhan)) {
            Log.d(TAG, "staetBF: " + videoInfoList_tuozhan);
            // Tags are compared exactly and case-sensitively, and "livestream" and "video" both
            // open DetailsActivity.
            if ("livestream".equals(clickBean.getTags()) || "video".equals(clickBean.getTags())) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("sourceUrl", clickBean.getLink());
                intent.putExtra("sourceTitle", clickBean.getTitle());
                intent.putExtra("coverImage", clickBean.getCoverImage());
                intent.putExtra("sourceViews", clickBean.getUpVote());
                intent.putExtra("sourceDuration", clickBean.getDuration());
                // sourceItemId carries the item's category id, not its video id.
                intent.putExtra("sourceItemId", clickBean.getCategoryId());
                startActivity(intent);
            } else if ("article".equals(clickBean.getTags())) {//这里是文章
                Intent intent = new Intent(getActivity(), PdfActivity2.class);
                intent.putExtra("sourceUrl", clickBean.getLink());
                intent.putExtra("sourceTitle", clickBean.getTitle());
                startActivity(intent);
            } else {
                // Any other tag, or a null one, shows a toast and opens nothing.
                Toast.makeText(getActivity(), "暂不支持该文件", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Intent intent = new Intent(getActivity(), KaiDianActivity.class);
            // Only the flag and vidoId are passed; the extension rows fetched here are not.
            intent.putExtra("expand", "1");
            intent.putExtra("vidoId", vidoId);
            startActivity(intent);
        }
    }
}
