/*
 * Loads a three-level topic tree from YuGoAdUtils.getData and shows it in a RecyclerView through a
 * TreeRecyclerAdapter. The adapter is set empty in onCreate and filled once, when the response
 * arrives. ItemHelperFactory turns each bean into the item class named by its TreeDataType
 * annotation, so the bean classes decide how each level is shown.
 */
package com.lorromex.lazaba.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.bean.YuGuoBean;
import com.lorromex.lazaba.requst.YuGoAdUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 开店准备：专题栏目按 一级栏目 -> 二级栏目 -> 文章 的树形列表展示，点击文章打开详情
 */
public class LiuchengActivity extends AppCompatActivity {
    private static final String TAG = "LiuchengActivity";
    private RecyclerView liucheng_recycler;
    /**
     * Starts empty and receives the whole tree in a single setDatas call.
     */
    private TreeRecyclerAdapter treeRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.table_cocle).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_liucheng);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        liucheng_recycler = findViewById(R.id.liucheng_recycler);
        liucheng_recycler.setLayoutManager(new LinearLayoutManager(this));
        treeRecyclerAdapter = new TreeRecyclerAdapter();
        liucheng_recycler.setAdapter(treeRecyclerAdapter);
        getData();
    }

    //获取栏目
    private void getData() {
        // This outer catch covers only exceptions thrown while starting the request; failures
        // inside the callback are handled there.
        try {
            YuGoAdUtils.getData(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                    // Only a transport error shows a message. A body that fails to parse is just
                    // printed below.
                    Toast.makeText(LiuchengActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // The raw body is parsed straight into YuGuoBean, with no unwrapping step
                        // before Gson.
                        YuGuoBean yuGuoBean = new Gson().fromJson(response, YuGuoBean.class);
                        // A null bean or a missing columns list leaves the tree empty, with no
                        // message.
                        if (yuGuoBean != null && yuGuoBean.getColumns() != null) {
                            // 一级栏目为 ProvinceItem，二级为 CountyItem，文章为 AreaItem（见各 bean 的 TreeDataType）
                            treeRecyclerAdapter.setDatas(ItemHelperFactory.createItems(yuGuoBean.getColumns()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
