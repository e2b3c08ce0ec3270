// Stand-in for the AnyThink (TopOn) interstitial ad: it never fills.
package com.anythink.interstitial.api;

import android.content.Context;

public class ATInterstitial {

    private final String placementId;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Requests an ad; none ever comes. */
    public void load() {
    }

    /**
     * Always false here, whereas the real ad returns true once a loaded ad is waiting to be shown.
     */
    public boolean isAdReady() {
        return false;
    }

    public String getPlacementId() {
        return placementId;
    }
}
