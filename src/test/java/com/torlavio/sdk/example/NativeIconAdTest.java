/*
 * Checks the floating native icon: its placement, animation and image after setup, hiding on click
 * and showing again, then a video ad's close, Dislike and a failed load. At mdpi one dp is one
 * pixel, so the margins equal fractions of 1080 by 1920.
 */
package com.torlavio.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.torlavio.sdk.gg.topon.v2.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class NativeIconAdTest {
    private final ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();

    @Test
    public void placesIconShowsMainImageAndHidesOnClick() {
        View container = game.findViewById(R.id.ad_icon_backgrand_container);
        View icon = (View) container.getParent();
        ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        // 0.9 × 1080 = 972 and 0.2 × 1920 = 384, from setFloatIconPos(0.9, 0.2) in the activity.
        assertEquals(972, at.leftMargin);
        assertEquals(384, at.topMargin);
        assertTrue(((AnimationDrawable) container.getBackground()).isRunning());
        // Without a video, the image area holds an ATNativeImageView for the main image.
        assertTrue(((ViewGroup) game.findViewById(R.id.ad_icon_img_area)).getChildAt(0) instanceof ATNativeImageView);
        assertTrue(game.received.containsAll(List.of("load native_icon ok", "show native_icon ok",
                "ad_play mar_native_icon_ad native_icon revenue=0.001")));

        container.performClick();
        assertEquals(View.GONE, icon.getVisibility());
        assertTrue(game.received.containsAll(List.of("ad_click mar_native_icon_ad native_icon revenue=0.001",
                "ad_hide mar_native_icon_ad native_icon revenue=0.0")));
        game.nativeIcon.show();
        // Hide keeps the icon in place, so show makes it visible again.
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void showsMediaViewCloseHidesDislikeDetachesAndNoFillFails() {
        // A video URL makes getAdMediaView return a VideoView, which the test expects in the image
        // area in place of an image; the image URLs are null.
        CustomNativeAd.offer("icon_video", new CustomNativeAd("Clip", "A video ad", null, null, "file:///clip.mp4", 0));
        game.nativeIcon.load("icon_video");
        game.nativeIcon.show();
        assertTrue(((ViewGroup) game.findViewById(R.id.ad_icon_img_area)).getChildAt(0) instanceof VideoView);
        game.findViewById(R.id.mar_icon_close_btn).performClick();
        assertEquals(View.GONE, ((View) game.findViewById(R.id.ad_icon_backgrand_container).getParent()).getVisibility());
        // The close button reaches the game as "hide icon_video".
        assertTrue(game.received.contains("hide icon_video"));

        game.nativeIcon.load("icon_video");
        game.nativeIcon.show();
        View adView = (View) game.findViewById(R.id.ad_icon_backgrand_container).getParent();
        Player.tap(adView, "Dislike");
        // Dislike removes the holder from its parent instead of hiding it.
        assertNull(adView.getParent());

        game.nativeIcon.load("no_ad");
        assertTrue(game.received.contains("load no_ad failed: No fill: no ad for placement no_ad"));
        // no_ad was never offered, so the load fails and the ad_load_failed event is the last
        // message.
        assertTrue(game.received.get(game.received.size() - 1).startsWith("ad_load_failed mar_native_icon_ad no_ad"));
    }
}
