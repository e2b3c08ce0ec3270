// Stand-in for the private backend client library (com.zsxf.framework): the H5 pay page, as a billing stand-in.
// Shows the "title" extra and loads the "url" extra; leaving it returns RESULT_OK with an empty Intent, nothing paid.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;

public class PayWebBaseActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(getIntent().getStringExtra("title"));

        String url = getIntent().getStringExtra("url");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /** Back and any other way out return RESULT_OK with an empty Intent; the order stays unpaid. */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
