// Stand-in for the video player view (no decoding): keeps the URL, the controller and a play state
// (idle, playing, paused, released) that start/pause/resume/release move through.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_RELEASED = 3;

    private String url;
    private StandardVideoController controller;
    private int state = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Shows {@code controller} over the video, replacing the previous one. */
    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            if (controller.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public StandardVideoController getVideoController() {
        return controller;
    }

    /** Plays the URL set; nothing happens without one. */
    public void start() {
        // Only the state field changes: nothing is loaded or decoded, unlike the library's player,
        // which starts preparing and playing the URL.
        if (!TextUtils.isEmpty(url)) {
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    public void release() {
        if (state != STATE_IDLE) {
            state = STATE_RELEASED;
        }
    }

    /** Whether the player handled the back key (it would leave full screen); never, here. */
    public boolean onBackPressed() {
        return false;
    }

    /** Audio focus is a device matter; the stand-in plays no sound. */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }
}
