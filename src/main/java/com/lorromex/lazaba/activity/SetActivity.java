/*
 * Settings menu that routes taps to other screens through one onClick switch and handles logout
 * itself. The logout row is the only view kept in a field, because its visibility is recomputed
 * from the login state every time the screen resumes.
 */
package com.lorromex.lazaba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;

/**
 * 设置：浏览记录、兑换码、隐私政策、用户协议，登录后可退出登录
 */
public class SetActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView set_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.table_cocle).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_set);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        findViewById(R.id.set_history).setOnClickListener(this);
        findViewById(R.id.set_coupon).setOnClickListener(this);
        findViewById(R.id.set_privacy).setOnClickListener(this);
        findViewById(R.id.set_protocol).setOnClickListener(this);
        set_logout = findViewById(R.id.set_logout);
        set_logout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume rather than once in onCreate, so the row appears after the
        // user logs in elsewhere and comes back to this screen.
        super.onResume();
        // 登录后才显示退出登录
        set_logout.setVisibility(ResponseUtils.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.set_history://浏览记录
                startActivity(new Intent(this, liulanActivity.class));
                break;
            case R.id.set_coupon://兑换码
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.set_privacy://隐私政策
                // The privacy and agreement entries both open CommentActivity; they differ only in
                // the title and keyword extras passed to it.
                startActivity(new Intent(this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
                break;
            case R.id.set_protocol://用户协议
                startActivity(new Intent(this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
                break;
            case R.id.set_logout://退出登录
                // Clears the login through ResponseUtils and closes the screen, so the row is
                // never left showing in a logged-out state.
                ResponseUtils.loginOut();
                finish();
                break;
        }
    }
}
