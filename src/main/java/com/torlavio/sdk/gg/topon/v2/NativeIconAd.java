/*
 * Loads a TopOn native ad through ATNative and shows it as a floating icon over the current
 * activity's content view. doInit must run first, since it stores the activity that doLoad and
 * doShow use. doLoad builds a fresh ATNativeAdView and requests an ad sized from the screen width;
 * on success the load callback binds the ad into that view through bindAdView, which inflates a
 * layout found by name and fills its image area in setCustomLayout. doShow attaches the shared
 * view at a position taken from the floatIconPosX/floatIconPosY screen ratios, while doHide only
 * sets it to GONE, so it stays attached between shows.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeIconAd extends TopOnAdInst {
    /**
     * Activity taken from MARSDK in doInit; doLoad builds the ATNative and the ad view with it,
     * and doShow adds the view to its content.
     */
    private Activity context;
    /**
     * Single ad container: replaced on each doLoad, filled by bindAdView on load success, attached
     * by doShow and hidden by doHide.
     */
    private ATNativeAdView iconATView;

    private ATNative atNative;

    @Override
    protected void doInit() {
        super.doInit();
        context = MARSDK.getInstance().getContext();
    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);
        // The callbacks report through onLoad first, then log a TopOn event; the success callback
        // binds into iconATView, which doLoad replaces below before making the request.
        atNative = new ATNative(context, adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                onLoad(true, null);
                // bindAdView takes the activity fresh from MARSDK rather than from the context
                // field.
                bindAdView(MARSDK.getInstance().getContext());

                onTopOnAdCallBack(genTopOnEvent("mar_native_icon_ad"), "ad_load_success");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                onLoad(false, adError.toString());

                onTopOnAdCallBack(genTopOnEvent("mar_native_icon_ad"), "ad_load_failed");
            }
        });

        // The old view's children are cleared and it is detached from the content view before it
        // is replaced, so no stale ad view is left behind.
        if (iconATView != null) {
            iconATView.removeAllViews();
            if (iconATView.getParent() != null) {
                ((ViewGroup) iconATView.getParent()).removeView(iconATView);
            }
        }
        iconATView = new ATNativeAdView(context);

        if (atNative != null) {
            // Example: if dip2px gives 30 for 10dp on a 1080px-wide screen, width is 1080 - 60 =
            // 1020, and height is dip2px(340) minus 60.
            int padding = TopOnAdCtrl.Inst().dip2px(context, 10);
            int width = context.getResources().getDisplayMetrics().widthPixels - padding * 2;
            int height = TopOnAdCtrl.Inst().dip2px(context, 340) - padding * 2;
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", width);
            localMap.put("key_height", height);
            // The size extra is set before makeAdRequest so the request carries it.
            atNative.setLocalExtra(localMap);
            atNative.makeAdRequest();
        }
    }

    @Override
    protected void doShow() {
        super.doShow();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Ratios become pixel margins: 0.1 and 0.2 on a 1080x1920 display give a left margin of
        // 108 and a top margin of 384 after the int cast.
        double[] point = getPxByRatio(floatIconPosX, floatIconPosY);
        Log.d("MARSDK-AD", "floatIconPosX: " + floatIconPosX + "floatIconPosY: " + floatIconPosY);
        layoutParams.setMargins((int)(point[0]), (int)(point[1]), 0, 0);
        // The view is added only when detached; if it is already attached, the margins computed
        // above are not applied to it.
        if (iconATView.getParent() == null) {
            context.addContentView(iconATView, layoutParams);
        }
        iconATView.setVisibility(View.VISIBLE);
        onShow(true, null);
    }

    @Override
    protected void doHide() {
        super.doHide();
        onHide();

        // 调起隐藏
        onTopOnAdCallBack(genTopOnEvent("mar_native_icon_ad"), "ad_hide");

        // The view stays attached, so the next doShow only has to make it visible again.
        iconATView.setVisibility(View.GONE);
    }

    /**
     * Registers the event and dislike listeners on the loaded NativeAd, inflates the icon layout,
     * renders the ad into iconATView and then calls prepare with the clickable views; it returns
     * quietly when no ad is available.
     */
    private void bindAdView(final Activity context) {
        if (atNative == null) {
            return;
        }

        final NativeAd nativeAd = atNative.getNativeAd();

        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("MARSDK-AD", "native icon ad onAdImpressed:\n" + entity.toString());

                    //有播放
                    onTopOnAdCallBack(genTopOnEvent(entity, "mar_native_icon_ad"), "ad_play");
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("MARSDK-AD", "native icon ad onAdClicked:\n" + entity.toString());
                    // A click hides the icon before the click event is reported.
                    hide();

                    //有点击
                    onTopOnAdCallBack(genTopOnEvent(entity, "mar_native_icon_ad"), "ad_click");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.i("MARSDK-AD", "native icon ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.i("MARSDK-AD", "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    Log.i("MARSDK-AD", "native ad onAdVideoProgress:" + progress);
                }

            });

            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    Log.i("MARSDK-AD", "native ad onAdCloseButtonClick");

                    hide();

                    // Besides hiding, the close callback detaches the view, so the next doShow
                    // finds no parent and adds it again.
                    if (view.getParent() != null) {
                        ((ViewGroup) (view.getParent())).removeView(view);
                    }

                }
            });

            LayoutInflater mInflater = LayoutInflater.from(context);
            final View adView = mInflater.inflate(context.getResources().getIdentifier("mar_ss_native_icon_layout", "layout", context.getPackageName()), null);

            final List<View> mClickView = new ArrayList<>();
            // Only the background container is handed to prepare as an ad click target; the close
            // button gets its own listener that hides the icon.
            View touch = findView(adView, "ad_icon_backgrand_container");
            mClickView.add(touch);
            View close = findView(adView, "mar_icon_close_btn");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
            // The renderer returns the already inflated adView whatever the networkType, and
            // renderAdView shows it and fills it through setCustomLayout.
            nativeAd.renderAdView(iconATView, new ATNativeAdRenderer<CustomNativeAd>() {
                @Override
                public View createView(Context context, int networkType) {
                    return adView;
                }

                @Override
                public void renderAdView(View view, CustomNativeAd customNativeAd) {
                    view.setVisibility(View.VISIBLE);
                    setCustomLayout(adView, customNativeAd);
                }
            });
            nativeAd.prepare(iconATView, mClickView, null);
        }
    }

    private int getViewId(String name) {
        // Looks the id up by name in the app package at runtime, so the layout's ids must match
        // these names.
        return iconATView.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private View findView(View parentView, String name) {
        return parentView.findViewById(getViewId(name));
    }

    private void setCustomLayout(View view, CustomNativeAd customNativeAd) {
        View bg = findView(view, "ad_icon_backgrand_container");

        // The cast requires the container's background to be an AnimationDrawable; the animation
        // starts again on each render.
        AnimationDrawable anim = (AnimationDrawable) bg.getBackground();
        anim.start();


        //Main image
        ViewGroup main_image_area = (ViewGroup) findView(view, "ad_icon_img_area");
        // Cleared first so that rendering again does not stack media views in the area.
        main_image_area.removeAllViews();
        // The area's current width is passed as the media width; when no media view is returned,
        // an ATNativeImageView loading the main image URL is used instead.
        View mainView = customNativeAd.getAdMediaView(main_image_area, main_image_area.getWidth());

        if (mainView != null) {
            // A View can have only one parent, so the media view is detached from any previous one
            // before addView.
            if (mainView.getParent() != null) {
                ((ViewGroup) (mainView.getParent())).removeView(mainView);
            }
            main_image_area.addView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            ATNativeImageView mCustomImageView = new ATNativeImageView(context);
            mCustomImageView.setImage(customNativeAd.getMainImageUrl());
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mCustomImageView.setLayoutParams(params);
            main_image_area.addView(mCustomImageView, params);
        }
    }

    /**
     * Uses the application's WindowManager default display metrics, not the activity resources
     * that doLoad reads for the request width.
     */
    private double[] getPxByRatio(double xRatio, double yRatio) {
        Application application = MARSDK.getInstance().getApplication();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        return new double[] {screenWidth * xRatio, screenHeigh * yRatio};
    }

}
