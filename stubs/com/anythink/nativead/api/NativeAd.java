/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/**
 * A loaded native ad. renderAdView puts the app's view of it, at the requested size, into an
 * ATNativeAdView; prepare makes the given views report clicks and adds the network's own close
 * control (Dislike), which reports the dislike.
 */
public class NativeAd {
    final ATAdInfo adInfo;
    private final CustomNativeAd ad;
    private final int width;
    private final int height;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(CustomNativeAd ad, ATAdInfo adInfo, int width, int height) {
        this.ad = ad;
        this.adInfo = adInfo;
        this.width = width;
        this.height = height;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(view.getContext(), 0);
        view.addView(adView, new FrameLayout.LayoutParams(width, height));
        renderer.renderAdView(adView, ad);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams dislikeParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, adInfo));
        }
        TextView dislike = new TextView(view.getContext());
        dislike.setText("Dislike");
        dislike.setTextColor(Color.WHITE);
        dislike.setBackgroundColor(Color.DKGRAY);
        dislike.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, adInfo));
        view.addView(dislike, dislikeParams != null ? dislikeParams
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        view.onImpression = () -> eventListener.onAdImpressed(view, adInfo);
    }
}
