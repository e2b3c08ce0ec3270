/*
 * Spinner view: every constructor reaches the three-argument one with the platform
 * progressBarStyle default and forces indeterminate mode, so it animates without any progress
 * value.
 */
package com.lorromex.lazaba.myutil2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈控件
 */
public class PPTVLoading extends ProgressBar {

    public PPTVLoading(Context context) {
        this(context, null);
    }

    public PPTVLoading(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public PPTVLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
