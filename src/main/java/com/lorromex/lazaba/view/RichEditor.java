/*
 * A WebView whose constructors all enable JavaScript, so that setInputEnabled can toggle
 * contentEditable on the loaded document's body.
 */
package com.lorromex.lazaba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 富文本显示控件（WebView），可关闭编辑模式
 */
public class RichEditor extends WebView {

    private boolean inputEnabled = true;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        // Chaining through the webViewStyle attribute keeps the platform's default WebView styling
        // when the view is inflated from XML.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 开启或关闭编辑模式
     */
    public void setInputEnabled(Boolean inputEnabled) {
        // A null Boolean counts as false.
        this.inputEnabled = inputEnabled != null && inputEnabled;
        // The flag is applied to the current document only, and only if it has a body. A page
        // loaded afterwards is not given the stored value again.
        evaluateJavascript("if (document.body) { document.body.contentEditable = " + this.inputEnabled + "; }", null);
    }
}
