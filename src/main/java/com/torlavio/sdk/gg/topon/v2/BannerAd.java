/*
 * Shows a TopOn banner inside a vertical LinearLayout that is attached once to the activity's
 * content and pinned to the top or bottom of the screen. doInit builds that container. doLoad
 * discards any earlier banner, builds a new ATBannerView for the placement and wires its listener,
 * which reports load, show, click and failure results and, for bidding loads, the publisher
 * revenue. doShow attaches the container on first use and puts the current banner in it. doHide
 * hides the container without removing the banner.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.torlavio.sdk.MARSDK;

public class BannerAd extends TopOnAdInst {
    /**
     * The current banner, replaced and destroyed on every doLoad; it is null until the first load.
     */
    private ATBannerView ad;
    private LinearLayout root;
    /**
     * Guards addContentView so root is attached to the activity only once across repeated shows.
     */
    private boolean isRootAdded;
    /**
     * Read by doShow: 1 places the banner at the top, and any other value places it at the bottom.
     */
    private int showPos = 0;

    /**
     * Revenue of the latest load, reset to 0 at the start of each doLoad so a bidding load without
     * readable revenue falls through to 0.001 instead of reusing an old figure.
     */
    private double mAdRevenue = 0;
    
    
    @Override
    protected void doInit() {
        super.doInit();
        Activity activity = MARSDK.getInstance().getContext();
        // root is created once here and reused by every load and show; doLoad and doShow both
        // dereference it, so doInit must run first.
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

    }

    @Override
    protected void doLoad(String placeId) {
        super.doLoad(placeId);

        loadStartTime = System.currentTimeMillis();
        mAdRevenue = 0;

        // Drops and destroys the previous banner before a new ATBannerView replaces it, so root
        // never holds a stale view from an earlier load.
        root.removeAllViews();
        if (ad != null) {
            ad.destroy();
        }

        ad = new ATBannerView(MARSDK.getInstance().getContext());
        ad.setPlacementId(placeId);

        // The height is 180 pixels, because layout params take pixels, not dp; the width fills the
        // parent.
        ad.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 180));

        ad.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                onLoad(true, null);
                // revenue start
                if (isBidding) {
                    if (ad != null && ad.checkAdStatus() != null) {
                        // Revenue comes from the top-ranked ad info in the banner's status; if the
                        // status or the info is null, mAdRevenue stays 0 and the fallback below
                        // applies.
                        ATAdInfo topAdInfo = ad.checkAdStatus().getATTopAdInfo();
                        if (topAdInfo != null) {
                            mAdRevenue = topAdInfo.getPublisherRevenue();
                            setRevenue(mAdRevenue);
                            Log.d("MARSDK-AD", "Banner AdRevenue: " + mAdRevenue);
                        }
                    }
                    // A zero or unread revenue is replaced by 0.001, so a bidding load never
                    // reports zero.
                    if (mAdRevenue == 0) {
                        setRevenue(0.001);
                    }
                }
                // revenue end
                onTopOnAdCallBack(genTopOnEvent("mar_banner_ad"), "ad_load_success");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                onLoad(false, adError.toString());
                onTopOnAdCallBack(genTopOnEvent("mar_banner_ad"), "ad_load_failed");
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_banner_ad"), "ad_click");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                onShow(true, atAdInfo.toString());
                onTopOnAdCallBack(genTopOnEvent(atAdInfo, "mar_banner_ad"), "ad_play");

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Closing the banner calls hide() rather than hiding root directly.
                hide();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Auto-refresh failures are only logged; no load or show result is reported for
                // them.
                Log.e("MARSDK-AD", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });

        ad.loadAd();
    }

    @Override
    protected void doShow() {
        super.doShow();

        if (!isRootAdded) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.requestLayout();
            // After addContentView, root's layout params come from the content container; the
            // gravity casts below rely on them being FrameLayout.LayoutParams.
            MARSDK.getInstance().getContext().addContentView(root, param);
        }
        isRootAdded = true;

        // isRootAdded is set before this check, so root stays attached even when no ad has been
        // created yet.
        if (ad == null) {
            Log.d("MARSDK-AD", "Ad loadSuccess but no ad ");
            return;
        }
        Log.d("MARSDK-AD", "TopOn Ad doShow ");

        root.setVisibility(View.VISIBLE);

        // Example: setShowPos(1) yields TOP|CENTER_HORIZONTAL, while 0 or 2 yield
        // BOTTOM|CENTER_HORIZONTAL.
        if (showPos == 1)
            ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        else
            ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Adding a view that already has a parent would throw, so clearing root first lets
        // repeated shows re-add the same banner and keeps at most one child in root.
        root.removeAllViews();
        root.addView(ad);
    }

    @Override
    protected void doHide() {
        super.doHide();

        Log.d("MARSDK-AD", "TopOn doHide: ");

        // Only root is hidden; the banner stays inside it and is not destroyed.
        root.setVisibility(View.GONE);
        onHide();
        onTopOnAdCallBack(genTopOnEvent("mar_banner_ad"), "ad_hide");  // 回调topOnMessage
    }
    
    @Override
    public void setShowPos(int showPos) {
        // Takes effect at the next doShow, which is where the gravity is applied.
        this.showPos = showPos;
    }
    
}
