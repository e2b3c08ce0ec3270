// Stand-in for the AnyThink (TopOn) ad SDK set-up: no ad network is contacted; the calls do nothing.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void setPersonalizedAdStatus(int status) {
    }

    /**
     * Does nothing here, whereas the real AnyThink SDK initializes itself with this app id and
     * key.
     */
    public static void init(Context context, String appId, String appKey) {
    }
}
