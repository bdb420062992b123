/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Loads the ad offered for its placement and shows its title with a close control. Attaching it
 * to a window reports the show, a click on it the click, and its close control the close.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo adInfo;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onBannerClicked(adInfo));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public void loadAd() {
        CustomNativeAd ad = CustomNativeAd.offered(placementId);
        if (ad == null) {
            listener.onBannerFailed(new AdError("No fill: no ad for placement " + placementId));
            return;
        }
        adInfo = new ATAdInfo(placementId, ad.getRevenue());
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(ad.getTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xFF1E3A5F);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getContext());
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFFC62828);
        close.setOnClickListener(v -> listener.onBannerClose(adInfo));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        listener.onBannerLoaded();
    }

    /** Drops the ad, its views and its listener, so the banner reports nothing more. */
    public void destroy() {
        adInfo = null;
        listener = null;
        removeAllViews();
        setOnClickListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null) {
            listener.onBannerShow(adInfo);
        }
    }
}
