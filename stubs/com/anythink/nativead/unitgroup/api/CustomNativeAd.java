/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/** An ad's content. offer gives a placement its ad; a placement without one fails to load. */
public class CustomNativeAd {
    private static final Map<String, CustomNativeAd> OFFERED = new HashMap<>();

    private final String title;
    private final String descriptionText;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final String videoUrl;
    private final double revenue;

    /** videoUrl may be null: then the ad has no media view and shows its main image. */
    public CustomNativeAd(String title, String descriptionText, String iconImageUrl, String mainImageUrl,
                          String videoUrl, double revenue) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
        this.videoUrl = videoUrl;
        this.revenue = revenue;
    }

    public static void offer(String placementId, CustomNativeAd ad) {
        OFFERED.put(placementId, ad);
    }

    public static CustomNativeAd offered(String placementId) {
        return OFFERED.get(placementId);
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public double getRevenue() {
        return revenue;
    }

    /** The network's ad mark: a small solid grey bitmap. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFFBDBDBD);
        return logo;
    }

    /** A video player of the ad's video, or null when the ad has none. */
    public View getAdMediaView(ViewGroup parent, int width) {
        if (videoUrl == null) {
            return null;
        }
        VideoView video = new VideoView(parent.getContext());
        video.setVideoPath(videoUrl);
        return video;
    }
}
