/*
 * Feedback screen with a form above and the user's earlier feedback below. On create it wires the
 * back and submit buttons, binds an adapter to the shared feedBackList, then fetches the history;
 * a successful submission fetches it again so the new entry appears. Both requests go through
 * OkHttpUtils with the stored user token. Each unwraps the body with
 * ResponseBaseUtils.getRealResponse and checks it with ResponseUtils.isSuccess before using it.
 */
package com.lorromex.lazaba.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.adapter.FeedBackListAdapter;
import com.lorromex.lazaba.utils.Constants;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 意见反馈：上面填写手机号和意见提交，下面显示自己提交过的反馈和回复
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "FeedBackActivity";
    private EditText feedback_phone, feedback_opinion;
    private TextView feedback_submit;
    private RecyclerView feedback_recycler;
    private FeedBackListAdapter adapter;
    /**
     * Handed to the adapter at construction. Later results reach the screen through
     * adapter.updateData, not through this list.
     */
    private List<FeedBackBean> feedBackList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.table_cocle).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        feedback_phone = findViewById(R.id.feedback_phone);
        feedback_opinion = findViewById(R.id.feedback_opinion);
        feedback_submit = findViewById(R.id.feedback_submit);
        feedback_submit.setOnClickListener(this);
        feedback_recycler = findViewById(R.id.feedback_recycler);
        feedback_recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedBackListAdapter(this, feedBackList);
        feedback_recycler.setAdapter(adapter);

        // Loads the history once on creation. A successful submit is the only other trigger.
        getFeedBackList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
        }
    }

    //提交建议
    private void submitFeedBack() {
        String opinion = feedback_opinion.getText().toString().trim();
        // Only the opinion is required. Because of trim, input made only of spaces counts as empty
        // and is rejected here.
        if (opinion.isEmpty()) {
            Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone number is not checked, so an empty string is sent as is.
        String phone = feedback_phone.getText().toString().trim();
        // The button stays disabled for the whole request, so repeated taps cannot post the same
        // feedback twice. Both onError and onResponse turn it back on before doing anything else.
        feedback_submit.setEnabled(false);
        OkHttpUtils.post()
                .url(Constants.proposal)
                .addParams("phone", phone)
                .addParams("opinion", opinion)
                .addParams("token", ResponseUtils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        feedback_submit.setEnabled(true);
                        Log.d(TAG, "网络错误:" + e.getMessage());
                        Toast.makeText(FeedBackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        feedback_submit.setEnabled(true);
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            Toast.makeText(FeedBackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                            // Clearing only the opinion keeps the phone number filled in for the
                            // next submission.
                            feedback_opinion.setText("");
                            getFeedBackList();
                        } else {
                            // Default text. It is replaced by the server's msg field when the body
                            // parses as RespCommon and msg is non-empty; a parse failure keeps
                            // this default.
                            String msg = "提交失败，请稍后重试";
                            try {
                                RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                                if (respCommon != null && respCommon.getMsg() != null && !respCommon.getMsg().isEmpty()) {
                                    msg = respCommon.getMsg();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(FeedBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //获取反馈列表
    private void getFeedBackList() {
        // Without a login there is no token to query with, so the request is skipped and the list
        // keeps whatever it already showed.
        if (!ResponseUtils.isLogin()) {
            return;
        }
        OkHttpUtils.post()
                .url(Constants.get_feedback_list)
                .addParams("token", ResponseUtils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Load failures are only logged; the list keeps its current contents.
                        Log.d(TAG, "网络错误:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        // A non-success body leaves the list unchanged and shows no message.
                        if (!ResponseUtils.isSuccess(realResponse)) {
                            return;
                        }
                        try {
                            // Only the data member is read, and it must be a JSON array, so a
                            // missing, null or object-valued data is ignored. For example, a body
                            // whose data is [{…},{…}] yields a two-item list.
                            JsonElement data = JsonParser.parseString(realResponse).getAsJsonObject().get("data");
                            if (data != null && data.isJsonArray()) {
                                List<FeedBackBean> list = new Gson().fromJson(data, new TypeToken<List<FeedBackBean>>() {
                                }.getType());
                                // The parsed list goes to the adapter in one call. Any exception
                                // during parsing or during that call is printed and swallowed.
                                adapter.updateData(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
