/*
 * Shows a single-column list of ColumnsBean items fetched from YuGoAdUtils.getData. After
 * ButterKnife binds the views, onViewCreated sizes the top bar, creates a PromptDialog and calls
 * initView. initView starts the request, then builds the adapter over the shared list field. The
 * asynchronous response trims the columns and either replaces the data (page 1) or appends it. A
 * scroll listener changes pageIndex, loadFlag and showMore but sends no request itself.
 */
package com.lorromex.lazaba.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.adapter.RealTimeAdapter;
import com.lorromex.lazaba.bean.ColumnsBean;
import com.lorromex.lazaba.bean.YuGuoBean;
import com.lorromex.lazaba.requst.YuGoAdUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.lorromex.lazaba.view.BaseFragment;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class RealTimeFragment extends BaseFragment {
    private static String TAG = "RealTimeFragment";
    @BindView(R.id.realTimeView)
    RecyclerView realTimeView;
    @BindView(R.id.my_topbar)
    View my_topbar;
    private static final String SECTION_STRING = "fragment_string";
    /**
     * pageIndex starts at 1, so the first response takes the replace branch.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int total = 0;
    /**
     * With totalPage and pageIndex both 1, the listener cannot advance a page until totalPage is
     * raised.
     */
    private int totalPage = 1;
    private boolean loadFlag = true;
    private String categoryId = "";
    private String goryId = "";
    private boolean showMore = true;
    private RealTimeAdapter adapter;

    private PromptDialog promptDialog;
    private View view;
    private List<ColumnsBean> list = new ArrayList<>();

    /**
     * The section string is kept in the fragment's arguments Bundle under SECTION_STRING, which
     * Android restores when the fragment is recreated.
     */
    public static RealTimeFragment newInstance(String sectionString) {
        RealTimeFragment fragment = new RealTimeFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_STRING, sectionString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.real_time_fragment_itme, container, false);
        // Binding through RealTimeFragment_ViewBinding must happen here, before onViewCreated uses
        // my_topbar and realTimeView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setMyBarHeight(my_topbar, getContext());
        promptDialog = new PromptDialog(getActivity());
        initView();
    }

    private void initView() {
        // The request starts before adapter is assigned. This works only because the response
        // arrives later, once adapter is set.
        getColumnList();
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        adapter = new RealTimeAdapter(getActivity(), list);
        realTimeView.setLayoutManager(gridLayoutManager);
        realTimeView.setAdapter(adapter);
        realTimeView.setFocusable(false);
        realTimeView.setNestedScrollingEnabled(false);
        // 滚动监听
        realTimeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();

                // Fires when the last item is visible. For example, with 20 items the last visible
                // position 19 gives 19 + 1 == 20. Position 0 is excluded, so a one-item list never
                // triggers.
                if (lastVisibleItemPosition > 0 && (lastVisibleItemPosition + 1) == list.size()) {
                    // Clearing loadFlag right after the increment stops repeated scroll events
                    // from advancing pageIndex more than once.
                    if (loadFlag && totalPage > pageIndex) {
                        pageIndex++;
                        loadFlag = false;
                    } else if (loadFlag && pageIndex >= totalPage && showMore) {
                        showMore = false;
                    }
                }
            }
        });

    }


    //获取资讯
    private void getColumnList() {
        try {
            YuGoAdUtils.getData(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    YuGuoBean yugoBean = new Gson().fromJson(response, YuGuoBean.class);
                    if (yugoBean.getColumns() != null) {
                        //删除第一个标题和最后两个 其他
                        yugoBean.getColumns().remove(0);
                        int columnssize = yugoBean.getColumns().size();
                        yugoBean.getColumns().remove(columnssize - 1);
                        // After the previous removal the list is one shorter, so columnssize - 2
                        // is now its last index.
                        yugoBean.getColumns().remove(columnssize - 2);
                        Log.d(TAG, "--size--:" + yugoBean.getColumns().size());
                        if (pageIndex == 1) {
                            // Replacing the list field keeps list.size(), which the scroll check
                            // uses, in step with the data handed to the adapter.
                            list = yugoBean.getColumns();
                            adapter.updateData(yugoBean.getColumns());
                        } else {
                            // Later pages append to both list and adapter so the scroll check's
                            // count matches the rows shown.
                            list.addAll(yugoBean.getColumns());
                            adapter.addData(yugoBean.getColumns());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
