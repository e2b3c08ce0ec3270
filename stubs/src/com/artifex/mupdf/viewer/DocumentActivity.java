// Stand-in for the MuPDF document viewer (no rendering): shows the name and size in bytes of the file in
// the intent's data, or "文件不存在" (file not found) when it is missing.
package com.artifex.mupdf.viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class DocumentActivity extends AppCompatActivity {

    public static final String MISSING_TEXT = "文件不存在";

    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoView = new TextView(this);
        infoView.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        infoView.setPadding(pad, pad, pad, pad);
        setContentView(infoView);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        show(intent);
    }

    /** The text shown. */
    public CharSequence getInfoText() {
        return infoView.getText();
    }

    private void show(Intent intent) {
        File file = fileOf(intent);
        if (file == null || !file.isFile()) {
            infoView.setText(MISSING_TEXT);
            setTitle(MISSING_TEXT);
            return;
        }
        // Only the file's name and size are shown here, whereas the real MuPDF viewer renders the
        // document's pages.
        infoView.setText(file.getName() + " (" + file.length() + " bytes)");
        setTitle(file.getName());
    }

    private static File fileOf(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme())) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return null;
    }
}
