/*
 * Checks the banner ad end to end through ExampleActivity, whose setup has already loaded and
 * shown every ad. The first test reads the gravity of the banner's container before and after
 * setShowPos(1), then clicks and closes the banner. The second loads a zero-revenue placement and
 * one with no offered ad, and checks the messages the game's listener recorded in order.
 */
package com.torlavio.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private final ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();

    @Test
    public void loadsShowsAtBottomThenTopAndReportsClickAndClose() {
        // The banner has no id, so it is found by class in the window's view tree.
        ATBannerView view = Player.find(game.getWindow().getDecorView(), ATBannerView.class);
        View root = (View) view.getParent();
        assertTrue(game.received.contains("ad_load_success mar_banner_ad banner revenue=0.002"));
        assertTrue(game.received.contains("ad_play mar_banner_ad banner revenue=0.002"));
        // Without setShowPos(1), the banner sits at the bottom.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);

        game.banner.setShowPos(1);
        game.banner.show();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);

        view.performClick();
        // Close is the control that ATBannerView.loadAd adds, and its click reports onBannerClose.
        Player.tap(view, "Close");
        assertEquals(View.GONE, root.getVisibility());
        assertTrue(game.received.containsAll(List.of("ad_click mar_banner_ad banner revenue=0.002",
                "hide banner", "ad_hide mar_banner_ad banner revenue=0.002")));
    }

    @Test
    public void biddingZeroRevenueReports0001AndNoFillFails() {
        CustomNativeAd.offer("banner_free", new CustomNativeAd("Free", "Zero revenue", null, null, null, 0));
        game.banner.load("banner_free");
        game.banner.load("no_ad");
        assertTrue(game.received.contains("ad_load_success mar_banner_ad banner_free revenue=0.001"));
        assertTrue(game.received.contains("load no_ad failed: No fill: no ad for placement no_ad"));
        // The failure event is the last message, so it comes after the failed onAdLoad.
        assertTrue(game.received.get(game.received.size() - 1).startsWith("ad_load_failed mar_banner_ad no_ad"));
    }
}
