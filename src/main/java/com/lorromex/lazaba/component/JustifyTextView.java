/*
 * TextView whose constructors all lead to the three-argument one. That constructor turns on
 * inter-word justification on API 26 and above; older versions lay out text normally.
 */
package com.lorromex.lazaba.component;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的 TextView（Android 8.0 以上生效）
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView styling for views inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
