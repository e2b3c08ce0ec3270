// Stand-in for the private backend client library (com.zsxf.framework): the sign-in screen.
// Built in code (no resources): a phone field and a login button; the token comes from the backend's login.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lorromex.lazaba.utils.Constants;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Extras read: "myAppId" (posted as appId) and "resultKey" (the name of the result extra that
 * carries the token). On success: setResult(RESULT_OK, token under that name) and finish.
 */
public class LoginBaseActivity extends AppCompatActivity {

    private EditText phoneEdit;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = dp(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("手机号登录");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        phoneEdit = new EditText(this);
        phoneEdit.setTag("phone");
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setSingleLine(true);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.topMargin = dp(16);
        root.addView(phoneEdit, editParams);

        loginButton = new Button(this);
        loginButton.setTag("login");
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        root.addView(loginButton, buttonParams);

        setContentView(root);
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("appId", getIntent().getStringExtra("myAppId"));
        loginButton.setEnabled(false);
        RequestHelper.post(Constants.login, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loginButton.setEnabled(true);
                Toast.makeText(LoginBaseActivity.this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                loginButton.setEnabled(true);
                RespLoginBean bean = null;
                try {
                    bean = new Gson().fromJson(response, RespLoginBean.class);
                } catch (RuntimeException e) {
                    // handled below as a failed login
                }
                if (bean != null && "0".equals(bean.getCode())) {
                    String resultKey = getIntent().getStringExtra("resultKey");
                    if (resultKey == null) {
                        resultKey = "resultKey";
                    }
                    setResult(RESULT_OK, new Intent().putExtra(resultKey, bean.getData()));
                    finish();
                } else {
                    String msg = bean == null || bean.getMsg() == null ? "登录失败" : bean.getMsg();
                    Toast.makeText(LoginBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
