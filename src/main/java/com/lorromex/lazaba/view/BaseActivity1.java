/*
 * Ties a subclass's video player to the activity lifecycle: it pauses on pause, resumes on resume
 * and releases on destroy. Each call is skipped while mVideoView is still null.
 */
package com.lorromex.lazaba.view;

import androidx.appcompat.app.AppCompatActivity;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * 带播放器的Activity基类：跟随生命周期暂停、恢复和释放播放器。
 * 子类自己 setContentView 并给 mVideoView 赋值。
 */
public class BaseActivity1<T extends VideoView> extends AppCompatActivity {

    /**
     * Until the subclass assigns it, the lifecycle hooks leave the player alone.
     */
    protected T mVideoView;

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
