/*
 * Shows a PDF passed in through intent extras and offers to share it. On create it reads the url,
 * title and view count. If a cached copy exists in the external cache directory it opens that;
 * otherwise it downloads the file there through DownloadUtil and shows a loading view until the
 * download ends. Each opening also saves a history row of type PDF through LitePal, numbered by a
 * counter kept in SPUtils. Once the file is ready, sharing is gated by VIP status and a pay flag,
 * and the file is sent through the system chooser.
 */
package com.lorromex.lazaba.activity.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.lazaba.MySql.liulan;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.activity.NoVipActivity;
import com.lorromex.lazaba.config.InitAdConfig;
import com.lorromex.lazaba.myutil2.PPTVLoading;
import com.lorromex.lazaba.utils.EmptyUtils;
import com.lorromex.lazaba.utils.ResponseUtils;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class PdfActivity extends AppCompatActivity {

    private ImageView back;
    private ImageView yindao;
    private ImageView fenxiang;
    private PPTVLoading pptvLoading;

    private String url;
    private String title;
    private String cishu;

    private View my_topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true) //黑色
                .init();

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_pdf);

        my_topbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(my_topbar, this);

        initView();

        // Runs after initView so that title, url and cishu are already read from the intent.
        saveHistory();
    }

    private void initView() {
        pptvLoading = findViewById(R.id.pptvloading); //加载中样式
        back = findViewById(R.id.back);
        fenxiang = findViewById(R.id.fenxiang);
        yindao = findViewById(R.id.yindao);

        url = getIntent().getStringExtra("sourceUrl");
        title = getIntent().getStringExtra("sourceTitle");
        cishu = getIntent().getStringExtra("sourceViews");
        try {
            // The cache path depends only on title, so the same title reuses an earlier download;
            // if the check throws, a fresh download is started instead.
            if (fileIsExists(pdfPath())) {
                reView(pdfPath());
            } else {

                download(url);
            }
        } catch (Exception e) {
            download(url);
            Log.d(TAG, "initView: " + e);
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void download(String url) {
        Log.d(TAG, "URL: " + url);

        try {
            // Callbacks arrive on a background thread, so each is posted to the UI thread before
            // it touches views.
            DownloadUtil.download(url, pdfPath(), new DownloadUtil.OnDownloadListener() {
                //下载成功后加载pdf
                @Override
                public void onDownloadSuccess(String path) {
                    Log.d(TAG, "onDownloadSuccess: " + path);
                    PdfActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reView(path);
                        }
                    });

                }

                @Override
                public void onDownloading(int progress) {
                    Log.d(TAG, "onDownloading: " + progress);
                    // Made visible again on every progress chunk; it is hidden only in reView or
                    // on failure.
                    PdfActivity.this.runOnUiThread(() -> pptvLoading.setVisibility(View.VISIBLE));

                }

                @Override
                public void onDownloadFailed(String message) {
                    Log.d(TAG, "onDownloadFailed: " + message);
                    PdfActivity.this.runOnUiThread(() -> {
                        pptvLoading.setVisibility(View.GONE);
                        Toast.makeText(PdfActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    });
                }
            });
        } catch (Throwable e) {
            Log.d(TAG, "download__________:" + e);
        }
    }

    //pdf加载
    private void reView(String path) {

        try {
            // Hides the loader for both cached and freshly downloaded files; the share button gets
            // its listener only here, once a file is in place.
            pptvLoading.setVisibility(View.GONE); //加载中。样式隐藏
            File file = new File(path);

            //分享
            fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + pdfPath());
                    // VIP users can always share; other users share only when the pay flag is off,
                    // and otherwise are sent to NoVipActivity.
                    if (ResponseUtils.isVipUser()) {
                        openFileThirdApp(PdfActivity.this, pdfPath());
                    } else {

                        if (InitAdConfig.isOpenPayFlag()) {
                            //会员
                            Intent i = new Intent(PdfActivity.this, NoVipActivity.class);
                            startActivity(i);
                        } else {
                            openFileThirdApp(PdfActivity.this, pdfPath());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            // Any exception while checking counts as a missing file.
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private String pdfPath() {
        // getName keeps only the last path segment, so a title like "a/b" is stored as b.pdf in
        // the external cache directory.
        return getExternalCacheDir() + "/" + new File(title + ".pdf").getName();
    }

    // 引导页消失
    private void getYindao() {
        // The Handler is created in onResume on the UI thread, so setYindao runs there 1500 ms
        // later.
        new Handler().postDelayed(() -> setYindao(), 1500);
    }

    //引导页消失
    private void setYindao() {
        yindao.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the guide image is hidden 1.5 s after the screen comes back
        // each time.
        getYindao();
        super.onResume();
    }

    private static final String TAG = "PdfActivity";

    private void saveHistory() {
        // Next history id; each successful save below advances it by one.
        int quanju_ids = SPUtils.getInstance().getInt("quanju_id");
        if (EmptyUtils.isEmpty(quanju_ids)){
            quanju_ids = 1;
        }

        try {
            LitePal.getDatabase();
            liulan liulan1 = new liulan();
            liulan1.setId(quanju_ids);
            liulan1.setTitle(title);
            liulan1.setUrl(url);
            liulan1.setCishu(cishu);
            // liulanActivity matches the type "PDF" to reopen this entry in a PDF screen.
            liulan1.setType("PDF");
            liulan1.save();

            // All rows are read back only to be logged.
            List<liulan> liulans = LitePal.findAll(liulan.class);
            for (liulan liulan : liulans){
                Log.d(TAG, "id="+liulan.getId());
                Log.d(TAG, "标题= "+liulan.getTitle());
                Log.d(TAG, "地址="+liulan.getUrl());
                Log.d(TAG, "次数=+"+liulan.getCishu());
            }

            // The body runs once, so the stored counter grows by one per call; if the save above
            // throws, control jumps to the catch and the counter is left unchanged.
            for (int i = 0; i < 1; i++) {
                quanju_ids++;
                SPUtils.getInstance().put("quanju_id", quanju_ids);
            }
        } catch (Throwable e) {
            Log.d(TAG, "MySql: " +e);
            e.printStackTrace();
        }
    }

    //调用第三方软件
    public void openFileThirdApp(Context context, String pathName) {
        // An empty path shows a file-not-found toast and stops.
        if (TextUtils.isEmpty(pathName)) {

            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(pathName);
        checkFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Lets the chooser start even when context is not an activity, since starting an activity
        // from elsewhere needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
        intent.setType("*/*");
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    private void checkFileUriExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { //api>=18，置空VmPolicy以便分享file://地址
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

}
