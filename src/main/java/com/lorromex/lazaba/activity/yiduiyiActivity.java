/*
 * Turns a contact address saved in SPUtils into a QR code bitmap, shows it, and writes it to a PNG
 * on request. The bitmap made in onCreate is kept in qrBitmap and reused by saveQrCode, so saving
 * never regenerates the code.
 */
package com.lorromex.lazaba.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorromex.lazaba.R;
import com.lorromex.lazaba.utils.StatusBarUtil;
import com.lorromex.lazaba.utils.qrcode.QRCodeUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 一对一咨询：显示联系地址（app.contact.url）的二维码，可保存到相册目录
 */
public class yiduiyiActivity extends AppCompatActivity {
    @BindView(R.id.download_text)
    TextView download_text;
    @BindView(R.id.back)
    ImageView back;

    private ImageView yiduiyi_qrcode;
    /**
     * Stays null when no contact address is stored; saveQrCode reports this instead of writing a
     * file.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiduiyi);
        // 绑定在 setContentView 之后，ViewBinding 从 DecorView 中查找控件
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        yiduiyi_qrcode = findViewById(R.id.yiduiyi_qrcode);

        String contactUrl = SPUtils.getInstance().getString("app.contact.url");
        if (!StringUtils.isEmpty(contactUrl)) {
            // Generated once, here. An empty address skips generation and leaves the image view
            // blank.
            qrBitmap = QRCodeUtils.createColorQrCodeWithLogo(contactUrl, 600, Color.BLACK, null);
            yiduiyi_qrcode.setImageBitmap(qrBitmap);
        }
    }

    @OnClick({R.id.download_text, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_text:
                saveQrCode();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    //保存二维码图片
    private void saveQrCode() {
        if (qrBitmap == null) {
            Toast.makeText(this, "暂无二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        // App-specific external pictures directory. It is null when shared storage is unavailable,
        // and that case is reported as a failed save.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp in the name, as in qrcode_<millis>.png, gives each save a new
        // file instead of overwriting the previous one.
        File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream even when compress or flush throws. The quality
        // value of 100 has no effect for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            Toast.makeText(this, "已保存到：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
