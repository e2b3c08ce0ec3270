/*
 * Shows a screen with four tabs: four text tabs switch a ViewPager whose pages are separate
 * fragmentTwoitem instances. onCreateView pads the top bar for the status bar and binds the fields
 * through ButterKnife. Then init wires the tabs and the adapter. onClick resets every tab
 * background before it marks the tapped tab and moves the pager.
 */
package com.lorromex.lazaba.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorromex.lazaba.R;
import com.lorromex.lazaba.adapter.TwoAdapter;
import com.lorromex.lazaba.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class fragmentTwo extends Fragment implements View.OnClickListener {
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.two_viewPager)
    ViewPager two_viewPager;

    private List<Fragment> mFragments;
    private View my_topbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        my_topbar = view.findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar,getContext());
        // Binding must happen before init, which uses the bound tabs and pager.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    /**
     * 初始化
     */
    private void init(View view) {
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);

        mFragments = new ArrayList<>();
        // The loop makes four pages, one per tab. The pager indices 0 to 3 used in onClick must
        // stay within this count.
        for (int i = 1; i <= 4; i++) {
            mFragments.add(new fragmentTwoitem());
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        TwoAdapter mFragmentAdapter = new TwoAdapter(getChildFragmentManager(),mFragments);

        //viewpager加载adapter
        two_viewPager.setAdapter(mFragmentAdapter);

        //viewpager开始设置页面
        two_viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // Each tab resets all backgrounds, highlights itself and shows the page at its own index,
        // so tab n opens page n-1.
        switch (view.getId()) {
            case R.id.tv_1:
                backgroundReset();
                tv_1.setBackgroundResource(R.drawable.recommend_more_itme2);
                two_viewPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                backgroundReset();
                tv_2.setBackgroundResource(R.drawable.recommend_more_itme2);
                two_viewPager.setCurrentItem(1);
                break;
            case R.id.tv_3:
                backgroundReset();
                tv_3.setBackgroundResource(R.drawable.recommend_more_itme2);
                two_viewPager.setCurrentItem(2);
                break;
            case R.id.tv_4:
                backgroundReset();
                tv_4.setBackgroundResource(R.drawable.recommend_more_itme2);
                two_viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * 索引背景置默认值
     */
    private void backgroundReset() {
        // Every tab goes back to the default background, so that after a tap only the tapped one
        // stays highlighted.
        tv_1.setBackgroundResource(R.drawable.recommend_more_itme);
        tv_2.setBackgroundResource(R.drawable.recommend_more_itme);
        tv_3.setBackgroundResource(R.drawable.recommend_more_itme);
        tv_4.setBackgroundResource(R.drawable.recommend_more_itme);
    }
}
