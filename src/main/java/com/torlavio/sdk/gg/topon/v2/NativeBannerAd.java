/*
 * Loads a TopOn native ad and renders it as a banner from an app layout named
 * mar_ss_native_banner_layout, filled with the ad's title, description, icon and logo. doLoad
 * creates a new ATNative request and a fresh ATNativeAdView container sized from the screen width.
 * When the load succeeds, the listener records bidding revenue and calls bindAdView, which
 * inflates the layout, attaches impression, click and close listeners and renders into the
 * container. doShow adds the container to the activity's content if it has no parent and makes it
 * visible, while doHide sets it GONE. Clicking the ad, its close button or the layout's close view
 * each call hide().
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBannerAd extends TopOnAdInst {

    /**
     * Native loader for the current placement; it is replaced on each doLoad and read by
     * bindAdView once the load succeeds.
     */
    private ATNative atNative;
    /**
     * Container the ad is rendered into; doShow and doHide dereference it, so they need a doLoad
     * first.
     */
    private ATNativeAdView bannerATView;
    /**
     * Activity captured once in doInit and used for views, resources and image loading.
     */
    private Activity context;
    /**
     * Reset on each load so a bidding load with no readable revenue gets 0.001 rather than an
     * earlier value.
     */
    private double mAdRevenue = 0;

    @Override
    protected void doInit() {
        super.doInit();

        context = MARSDK.getInstance().getContext();
    }

    @Override
    protected void doLoad(String placeId) {
        super.doLoad(placeId);
        mAdRevenue = 0;

        atNative = new ATNative(context, placeId, new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoaded() {
                onLoad(true,null);
                // revenue start
                if (isBidding) {
                    if (atNative != null && atNative.checkAdStatus() != null) {
                        ATAdInfo topAdInfo = atNative.checkAdStatus().getATTopAdInfo();
                        if (topAdInfo != null) {
                            mAdRevenue = topAdInfo.getPublisherRevenue();
                            setRevenue(mAdRevenue);
                            Log.d("MARSDK-AD", "Banner AdRevenue: " + mAdRevenue);
                        }
                    }
                    // A missing or zero revenue is replaced by 0.001, so a bidding load never
                    // reports zero.
                    if (mAdRevenue == 0) {
                        setRevenue(0.001);
                    }
                }
                // revenue end
                onTopOnAdCallBack(genTopOnEvent("mar_native_banner_ad"), "ad_load_success");
                // Rendering happens only after a successful load, so bannerATView stays empty
                // until this callback runs.
                bindAdView(MARSDK.getInstance().getContext());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failed load leaves bannerATView untouched, so the fresh empty container from
                // this doLoad stays in place.
                onLoad(false,adError.toString());
                onTopOnAdCallBack(genTopOnEvent("mar_native_banner_ad"), "ad_load_failed");
            }
        });

        // Clears the old container and detaches it from the activity before a new one is created.
        if (bannerATView != null) {
            bannerATView.removeAllViews();
            if (bannerATView.getParent() != null) {
                ((ViewGroup) bannerATView.getParent()).removeView(bannerATView);
            }
        }
        // The request below is made only after this replacement, so bindAdView renders into the
        // new container.
        bannerATView = new ATNativeAdView(context);

        if (atNative != null) {
            int margin = 10; //dip,默认值
            // Example: if dip2px turns 10 into 30 and 340 into 1020 on a 1080-pixel-wide screen,
            // the width is 1080 - 60 = 1020 and the height is 1020 - 60 = 960.
            margin = TopOnAdCtrl.Inst().dip2px(context, margin);
            int adviewWidth = context.getResources().getDisplayMetrics().widthPixels - margin * 2;

            int adViewHeight = TopOnAdCtrl.Inst().dip2px(context, 340) - margin * 2;

            // The size is passed to the loader as local extras under key_width and key_height, in
            // pixels.
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", adviewWidth);  //view 的宽
            localParams.put("key_height", adViewHeight); //view 的高

            atNative.setLocalExtra(localParams);

            atNative.makeAdRequest();
        }

    }

    @Override
    protected void doShow() {
        super.doShow();
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Each load creates a fresh bannerATView with no parent, so it is added again. The earlier
        // view was detached in doLoad.
        if (bannerATView.getParent() == null) {
            context.addContentView(bannerATView, params);
        }
        // onShow(true) is reported here whether or not an ad has been rendered into the container
        // yet.
        bannerATView.setVisibility(View.VISIBLE);
        onShow(true,null);

        MARSDK.getInstance().onResult(102, "1");
    }

    @Override
    protected void doHide() {
        super.doHide();
        onHide();
        onTopOnAdCallBack(genTopOnEvent("mar_native_banner_ad"), "ad_hide");
        // The hide callbacks fire before the container is hidden, and the view stays attached to
        // the activity.
        bannerATView.setVisibility(View.GONE);
    }

    private void bindAdView(Activity context) {
        // Returns early if atNative is not set; a null getNativeAd below also skips all binding.
        if(atNative == null){
            return;
        }
        final NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    com.torlavio.sdk.log.Log.i("MARSDK-AD", "native ad onAdImpressed:\n" + entity.toString());
                    onTopOnAdCallBack(genTopOnEvent(entity, "mar_native_banner_ad"), "ad_play");
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    com.torlavio.sdk.log.Log.i("MARSDK-AD", "native ad onAdClicked:\n" + entity.toString());
                    // A click hides the banner before the click event is sent.
                    hide();
                    onTopOnAdCallBack(genTopOnEvent(entity, "mar_native_banner_ad"), "ad_click");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    com.torlavio.sdk.log.Log.i("MARSDK-AD", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    com.torlavio.sdk.log.Log.i("MARSDK-AD", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    com.torlavio.sdk.log.Log.i("MARSDK-AD", "native ad onAdVideoProgress:" + progress);
                }
            });
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    com.torlavio.sdk.log.Log.i("MARSDK-AD", "native ad onAdCloseButtonClick");
                    hide();
                    // The close button in the dislike callback also detaches the ad view from its
                    // parent. A later doShow adds it back, because its parent is null.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });

           LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is looked up by name at runtime and must exist in the app package; it is
            // inflated without a parent, and the renderer below hands it to the container.
            final ViewGroup adView = (ViewGroup) inflater.inflate(context.getResources().getIdentifier("mar_ss_native_banner_layout", "layout", context.getPackageName()), null);

            List<View> mClickView = new ArrayList<>();
            // Only the mar_banner_layout view is registered as clickable through prepare; the
            // close view has its own listener.
            mClickView.add(findView(adView, "mar_banner_layout"));

            View close = findView(adView, "mar_banner_close");

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing through the layout's own view hides the banner but, unlike the
                    // dislike close, leaves it attached.
                    hide();
                }
            });

            nativeAd.renderAdView(bannerATView, new ATNativeAdRenderer<CustomNativeAd>() {
                @Override
                public View createView(Context context, int networkType) {
                    // Returns the same pre-inflated adView whatever the network type.
                    return adView;
                }

                @Override
                public void renderAdView(View view, CustomNativeAd customNativeAd) {
                    view.setVisibility(View.VISIBLE);
                    // Fills adView, which is the same object as view because createView returned
                    // it.
                    setCustomLayout(adView, customNativeAd);
                }
            });

            nativeAd.prepare(bannerATView, mClickView, null);
        }
    }

    private int getViewId(String res) {
        // Resource ids are resolved by name in the app package at runtime; an unknown name yields
        // 0.
        return bannerATView.getResources().getIdentifier(res, "id", context.getPackageName());
    }

    private int getMipmapId(String res) {
        return bannerATView.getResources().getIdentifier(res, "mipmap", context.getPackageName());
    }

    private View findView(View adView, String res) {
        return adView.findViewById(getViewId(res));
    }

    private void setCustomLayout(final View adView, CustomNativeAd customAdInfo) {
        TextView titleTv = (TextView) findView(adView, "mar_banner_title");
        titleTv.setText(customAdInfo.getTitle());

        TextView descTv = (TextView) findView(adView, "mar_banner_desc");
        descTv.setText(customAdInfo.getDescriptionText());

        ImageView iconImg = (ImageView) findView(adView, "mar_banner_img");
        if (customAdInfo.getIconImageUrl() != null) {
            // The mar_banner_logo mipmap serves as both placeholder and error image; when the ad
            // has no icon URL, no load starts and the view keeps its layout image.
            loadImage(context, customAdInfo.getIconImageUrl(), iconImg, getMipmapId("mar_banner_logo"));
        }

        ImageView logoImg = (ImageView) findView(adView, "mar_banner_logo");
        if (customAdInfo.getAdLogo() != null) {
            loadImage(context, customAdInfo.getAdLogo(), logoImg, getMipmapId("mar_banner_logo"));
        }

        View streamer = findView(adView, "mar_banner_streamer");
        // The streamer view's background must be an AnimationDrawable or this cast fails; its
        // frame animation starts each time an ad is rendered.
        AnimationDrawable frameAnim = (AnimationDrawable) streamer.getBackground();
        frameAnim.start();

        ATNativeImageView mainIv = new ATNativeImageView(context);
        mainIv.setImage(customAdInfo.getMainImageUrl());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainIv.setLayoutParams(params);

    }

    private void loadImage(Activity context, String url, ImageView view, int resid) {
        // Glide shows resid while loading and again if the load fails.
        Glide.with(context).load(url)
                .error(resid)
                .placeholder(resid)
                .into(view);
    }

    /**
     * Bitmap counterpart of the URL overload, with the same placeholder and error handling.
     */
    private void loadImage(Activity context, Bitmap bitmap, ImageView view, int resid) {
        Glide.with(context).load(bitmap)
                .error(resid)
                .placeholder(resid)
                .into(view);
    }
}
