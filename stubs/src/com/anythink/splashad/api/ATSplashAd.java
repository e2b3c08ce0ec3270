// Stand-in for the AnyThink (TopOn) splash ad: it never fills; the listener setters only store.
package com.anythink.splashad.api;

import android.content.Context;

public class ATSplashAd {

    private final String placementId;
    private Object adListener;
    private Object adDownloadListener;
    private Object adSourceStatusListener;

    public ATSplashAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Requests an ad; none ever comes. */
    public void load() {
    }

    public boolean isAdReady() {
        return false;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Only stored here and never called back, whereas the real splash ad reports loading, failure
     * and display through this listener.
     */
    public void setAdListener(Object listener) {
        this.adListener = listener;
    }

    public void setAdDownloadListener(Object listener) {
        this.adDownloadListener = listener;
    }

    public void setAdSourceStatusListener(Object listener) {
        this.adSourceStatusListener = listener;
    }
}
