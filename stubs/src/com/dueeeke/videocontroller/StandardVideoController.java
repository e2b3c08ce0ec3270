// Stand-in for the player's standard control bar: a view showing the title of what is played.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandardVideoController extends FrameLayout {

    private final TextView titleView;
    private String title;
    private boolean live;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Sets the title shown on top of the video; {@code isLive} marks a live stream. */
    public void addDefaultControlComponent(String title, boolean isLive) {
        this.title = title;
        this.live = isLive;
        titleView.setText(title);
    }

    public String getTitle() {
        return title;
    }

    public boolean isLive() {
        return live;
    }
}
