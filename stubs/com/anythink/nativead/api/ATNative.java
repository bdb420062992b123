/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

/** Loads the ad offered for its placement, at the size asked for in key_width and key_height. */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        CustomNativeAd ad = CustomNativeAd.offered(placementId);
        if (ad == null) {
            listener.onNativeAdLoadFail(new AdError("No fill: no ad for placement " + placementId));
            return;
        }
        nativeAd = new NativeAd(ad, new ATAdInfo(placementId, ad.getRevenue()),
                (Integer) localExtra.get("key_width"), (Integer) localExtra.get("key_height"));
        listener.onNativeAdLoaded();
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd == null ? null : nativeAd.adInfo);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
