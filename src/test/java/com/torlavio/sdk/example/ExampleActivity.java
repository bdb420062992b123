/*
 * Builds the game side that the tests drive: every listener callback is turned into one string and
 * appended to received, which the tests search or read from its end. onCreate must set MARSDK's
 * context and listener before any load. It must also offer each placement's ad before loading it,
 * because ATBannerView and ATNative read the offered map when they load. Ads show on every resume
 * and hide on every pause.
 */
package com.torlavio.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torlavio.sdk.IMARSDKListener;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.topon.v2.BannerAd;
import com.torlavio.sdk.gg.topon.v2.NativeBannerAd;
import com.torlavio.sdk.gg.topon.v2.NativeIconAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game's part: it hands itself to MARSDK, listens, gives the TopOn stand-in an ad for each of
 * three placements, loads the ads, shows them while it is in front and hides them when paused.
 */
public class ExampleActivity extends Activity implements IMARSDKListener {
    /** A 16x16 green PNG, so that the images load without a network. */
    static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGNwXuBOEmIY1TCqYfhqAABpyCoQSgFqvgAAAABJRU5ErkJggg==";

    /**
     * Messages are kept in arrival order; the tests check them with contains and also read the
     * last entry.
     */
    final List<String> received = new ArrayList<>();
    final BannerAd banner = new BannerAd();
    final NativeBannerAd nativeBanner = new NativeBannerAd();
    final NativeIconAd nativeIcon = new NativeIconAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MARSDK.getInstance().init(this);
        // toGame drops results while no listener is set, so this must come before the loads.
        MARSDK.getInstance().setSDKListener(this);

        // A placement with no offered ad fails with a No fill error when it is loaded.
        CustomNativeAd.offer("banner", new CustomNativeAd("Dragon Run", "Race the dragon", IMAGE, IMAGE, null, 0.002));
        CustomNativeAd.offer("native_banner", new CustomNativeAd("Gem Farm", "Grow gems", IMAGE, IMAGE, null, 0.003));
        CustomNativeAd.offer("native_icon", new CustomNativeAd("Cat Cafe", "Serve cats", IMAGE, IMAGE, null, 0.001));

        banner.setBidding(true);
        nativeBanner.setBidding(true);
        // These are fractions of the screen: at 1080 by 1920 pixels, the icon's corner lands at
        // 972, 384.
        nativeIcon.setFloatIconPos(0.9, 0.2);
        banner.init();
        nativeBanner.init();
        nativeIcon.init();
        banner.load("banner");
        nativeBanner.load("native_banner");
        nativeIcon.load("native_icon");
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.show();
        nativeBanner.show();
        nativeIcon.show();
    }

    @Override
    protected void onPause() {
        banner.hide();
        nativeBanner.hide();
        nativeIcon.hide();
        super.onPause();
    }

    private void print(String message) {
        received.add(message);
        System.out.println("game received: " + message);
    }

    @Override
    public void onResult(int code, String msg) {
        print("result " + code + " " + msg);
    }

    @Override
    public void onAdLoad(String placeId, boolean success, String msg) {
        // Gives "load banner ok", or "load no_ad failed:" followed by the error text.
        print("load " + placeId + (success ? " ok" : " failed: " + msg));
    }

    @Override
    public void onAdShow(String placeId, boolean success, String msg) {
        print("show " + placeId + (success ? " ok" : " failed: " + msg));
    }

    @Override
    public void onAdHide(String placeId) {
        print("hide " + placeId);
    }

    @Override
    public void onTopOnAdCallBack(Map<String, Object> event, String action) {
        // Yields lines such as "ad_play mar_banner_ad banner revenue=0.002"; a zero revenue prints
        // as 0.0.
        print(action + " " + event.get("type") + " " + event.get("placement") + " revenue=" + event.get("revenue"));
    }
}
