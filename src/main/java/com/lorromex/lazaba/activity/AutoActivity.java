/*
 * Static agreement screen: it tints the status bar, inflates a fixed layout, pads the custom top
 * bar to the status-bar height, and closes when the back icon is tapped. Nothing is loaded, so all
 * the text comes from the layout itself.
 */
package com.lorromex.lazaba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.StatusBarUtil;

/**
 * 自动续订协议（内置文本），后台没有配置协议地址时使用
 */
public class AutoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.table_cocle).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_auto);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
