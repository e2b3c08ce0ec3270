/*
 * Shows a PDF named by intent extras. It keeps the file in the app's external cache under a name
 * made from the title, and opens it in the MuPDF DocumentActivity if it is already there;
 * otherwise it downloads it first. On Android M and above, storage write permission is checked
 * first, and if it is missing the load resumes in onRequestPermissionsResult. Each launch also
 * saves a "PDF" browsing-history row through LitePal and advances an id counter kept in SPUtils.
 * The share button, wired once the PDF has been opened, sends the cached file through a chooser,
 * gated by VIP status and the pay flag.
 */
package com.lorromex.lazaba.activity.pdf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.artifex.mupdf.viewer.DocumentActivity;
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

public class PdfActivity2 extends AppCompatActivity {
    /**
     * file: URI of the PDF last handed to the viewer; set only in reView.
     */
    private Uri downUri;

    private View my_topbar;
    private static final String TAG = "PdfActivity";
    private ImageView yindao;
    private PPTVLoading pptvLoading;
    private ImageView back, fenxiang;

    /**
     * Filled from the sourceUrl, sourceTitle and sourceViews extras in initView; any may be null
     * if the extra is absent. title also decides the cache file name through pdfPath.
     */
    private String url, title, cishu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colour and dark icons are set before the layout is inflated.
        ImmersionBar.with(this)
                .statusBarColor(R.color.table_cocle)
                .statusBarDarkFont(true)
                .init();
        ActionBar supportActionBar = getSupportActionBar();

        if(supportActionBar != null){

            //显示返回键和默认的应用程序名称
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_pdf2);
        my_topbar = findViewById(R.id.my_topbar);
        // Runs after setContentView so that findViewById can find the top bar.
        StatusBarUtil.setMyBarHeight(my_topbar, this);
        // initView must run before saveHistory, because it fills title, url and cishu, which
        // saveHistory saves.
        initView();

        saveHistory();
    }

    private void initView() {
        pptvLoading = findViewById(R.id.pptvloading);
        back = findViewById(R.id.back);
        yindao = findViewById(R.id.yindao);
        fenxiang = findViewById(R.id.fenxiang);
        url = getIntent().getStringExtra("sourceUrl");
        title = getIntent().getStringExtra("sourceTitle");
        cishu = getIntent().getStringExtra("sourceViews");
        // With permission, a cached copy is opened or the file is downloaded; without it, only the
        // request is made and loading continues in onRequestPermissionsResult.
        try {
            if (hasPermisson()) {
                if (fileIsExists(pdfPath())) {
                    reView(pdfPath());
                } else {
                    download(url);
                }
            } else {
                requestPermission();
            }
        } catch (Exception e) {
            // Any exception in the check above falls back to downloading from url.
            download(url);
            Log.d(TAG, "initView: " + e);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PdfActivity2.this.finish();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);
        // Only the first result is read because requestPermission asks for one permission. On
        // denial nothing is loaded, and the only trace is the log line.
        if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意权限
            if (fileIsExists(pdfPath())) {
                reView(pdfPath());
            } else {
                download(url);
            }

            Log.d(TAG, "onRequestPermissionsResult: 同意了");
        } else {
            Log.d(TAG, "onRequestPermissionsResult: 拒绝了");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 下载文件到本机
     */
    private void download(String url) {
        Log.d(TAG, "URL: " + url);
        try {
            // The file is written to pdfPath(), so a later launch with the same title finds it and
            // skips the download. Each callback moves its view work onto the UI thread with
            // runOnUiThread.
            DownloadUtil.download(url, pdfPath(), new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final String path) {
                    Log.d(TAG, "onDownloadSuccess: " + path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens the path reported by the download rather than recomputing
                            // pdfPath().
                            reView(path);
                        }
                    });

                }

                @Override
                public void onDownloading(int progress) {
                    Log.d(TAG, "onDownloading: " + progress);
                    // Repeated on every progress update, so the loading view is visible while data
                    // arrives.
                    runOnUiThread(() -> pptvLoading.setVisibility(View.VISIBLE));

                }

                @Override
                public void onDownloadFailed(String message) {
                    Log.d(TAG, "onDownloadFailed: " + message);
                    // The failure is shown on the UI thread, in place of the loading view.
                    runOnUiThread(() -> {
                        pptvLoading.setVisibility(View.GONE);
                        Toast.makeText(PdfActivity2.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    });
                }
            });
        } catch (Throwable throwable) {
            Log.d(TAG, "download__________:" + throwable);
        }
    }

    /**
     * 加载显示pdf
     */
    private void reView(String path) {
        try {
            // The URI is built straight from the file path, with no content provider.
            downUri = Uri.fromFile(new File(path));
            pptvLoading.setVisibility(View.GONE);
            Log.d(TAG, "reView: ____" + new File(path));
            Intent intent = new Intent(this, DocumentActivity.class);
            // FLAG_ACTIVITY_NEW_DOCUMENT starts the viewer as its own document task instead of
            // inside this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(downUri);
            // Gives the viewer the local cache path under the key "weizhi".
            intent.putExtra("weizhi",pdfPath());

            startActivity(intent);
            // The share listener is attached only here, so tapping share before a PDF has been
            // opened does nothing. VIP users share at once; other users go to NoVipActivity when
            // the pay flag is on, and share directly when it is off.
            fenxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + pdfPath());
                    if (ResponseUtils.isVipUser()) {
                        openFileThirdApp(PdfActivity2.this, pdfPath());
                    } else {
                        if (InitAdConfig.isOpenPayFlag()){
                            Intent intent = new Intent(PdfActivity2.this, NoVipActivity.class);
                            startActivity(intent);
                        }else {
                            openFileThirdApp(PdfActivity2.this, pdfPath());
                        }
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    //判断本机是否存在文件--true则直接加载文件
    public boolean fileIsExists(String strFile) {
        // Returns true only when the file exists. Any exception while building or checking the
        // File, such as a NullPointerException from a null path, gives false.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private String pdfPath() {
        // String.valueOf turns a null title into "null". Slashes are replaced so the title stays a
        // single file name; for example, title "a/b\c" becomes "<external cache dir>/a_b_c.pdf".
        String name = String.valueOf(title).replace('/', '_').replace('\\', '_');
        return getExternalCacheDir() + "/" + name + ".pdf";
    }

    private void getYindao() {
        // The no-argument Handler uses the calling thread's looper, which is the main thread here
        // in onResume. The guide image is hidden 1500 ms after each resume.
        new Handler().postDelayed(() -> setYindao(), 1500);
    }


    private void setYindao() {
        yindao.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        getYindao();
        super.onResume();
    }
    /**
     * 总id - 最新设置数据的方法
     */
    private void saveHistory() {
        // The counter holds the id for the next history row. If EmptyUtils reports it empty, 1 is
        // used. For example, a stored 5 saves row id 5 and then stores 6.
        int quanju_id = SPUtils.getInstance().getInt("quanju_id");
        boolean empty = EmptyUtils.isEmpty(quanju_id);
        try {
            if (empty) {
                quanju_id = 1;
            }
            // Gets the LitePal database before the first save.
            LitePal.getDatabase();
            liulan liulan = new liulan();
            liulan.setId(quanju_id);
            liulan.setTitle(title);
            liulan.setUrl(url);
            liulan.setCishu(cishu);
            liulan.setType("PDF");
            liulan.save();

            // Reads every history row back only to log it.
            List<liulan> all = LitePal.findAll(liulan.class);
            for (liulan record : all) {
                Log.d(TAG, "id=" + record.getId());
                Log.d(TAG, "标题= " + record.getTitle());
                Log.d(TAG, "地址=" + record.getUrl());
                Log.d(TAG, "次数=+" + record.getCishu());
            }
            //保存下一条记录的id
            for (int i = 0; i < 1; i++) {
                quanju_id = quanju_id + 1;
                SPUtils.getInstance().put("quanju_id", quanju_id);
            }
        } catch (Throwable throwable) {
            Log.d(TAG, "MySql: " + throwable);
            throwable.printStackTrace();
        }

    }


    /**
     * 方法说明：分享
     */
    public void openFileThirdApp(Context context, String pathName) {
        // An empty or null path shows a toast and shares nothing.
        if (TextUtils.isEmpty(pathName)) {
            Toast.makeText(PdfActivity2.this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(pathName);
        checkFileUriExposure();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.setType("*/*");
        context.startActivity(Intent.createChooser(shareIntent, "分享"));

    }

    private void checkFileUriExposure() {
        // The VM policy is replaced with one built before any detection was added to the builder.
        // The call made after build() does not change the installed policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop ends this activity, including one caused by the viewer that reView starts, so
        // returning later goes through onCreate again.
        finish();
    }

    //判断权限是否存在
    private boolean hasPermisson() {
        // Below Android M, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    //请求权限
    private void requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // shouldShowRequestPermissionRationale is false both on a first request and after the
            // user has chosen not to be asked again, so the hint toast appears in those cases. The
            // request is sent in every case, with request code 1.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "该功能需要权限，请在设置中配置授权", Toast.LENGTH_SHORT).show();

            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);


        }
    }


}
