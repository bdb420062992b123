/*
 * Checks the native banner: its size, text, animation and logo after setup, hiding on click and
 * showing again, then close, Dislike and a failed load. At xxhdpi one dp is three pixels, which
 * fixes the expected sizes.
 */
package com.torlavio.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavio.sdk.gg.topon.v2.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NativeBannerAdTest {
    private final ExampleActivity game = Robolectric.buildActivity(ExampleActivity.class).setup().get();

    @Test
    public void rendersAtRequestedSizeShowsAndHidesOnClick() throws InterruptedException {
        View layout = game.findViewById(R.id.mar_banner_layout);
        // These are the key_width and key_height that NativeAd.renderAdView applies: 1020 and 960
        // pixels are 340 and 320 dp.
        assertEquals(1020, layout.getLayoutParams().width);
        assertEquals(960, layout.getLayoutParams().height);
        assertEquals("Gem Farm", ((TextView) game.findViewById(R.id.mar_banner_title)).getText().toString());
        assertEquals("Grow gems", ((TextView) game.findViewById(R.id.mar_banner_desc)).getText().toString());
        assertTrue(((AnimationDrawable) game.findViewById(R.id.mar_banner_streamer).getBackground()).isRunning());
        assertTrue(game.received.containsAll(List.of("ad_load_success mar_native_banner_ad native_banner revenue=0.003",
                "show native_banner ok", "result 102 1", "ad_play mar_native_banner_ad native_banner revenue=0.003")));

        // Glide replaces the mipmap placeholder with the network's 2:1 ad logo.
        ImageView logo = game.findViewById(R.id.mar_banner_logo);
        // Glide loads off the main thread, so the loop sleeps and drains the main looper up to 50
        // times, about five seconds, before giving up.
        for (int i = 0; i < 50 && !isAdLogo(logo.getDrawable()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(isAdLogo(logo.getDrawable()));

        layout.performClick();
        // The click hides the holder without removing it, so the show call below makes it visible
        // again.
        assertEquals(View.GONE, ((View) layout.getParent()).getVisibility());
        assertTrue(game.received.containsAll(List.of("ad_click mar_native_banner_ad native_banner revenue=0.003",
                "ad_hide mar_native_banner_ad native_banner revenue=0.003")));
        game.nativeBanner.show();
        assertEquals(View.VISIBLE, ((View) layout.getParent()).getVisibility());
    }

    private static boolean isAdLogo(Drawable drawable) {
        // getAdLogo is 24 by 12, which passes because 24 == 2 * 12; a drawable that is not a
        // BitmapDrawable never passes.
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        return bitmap != null && bitmap.getWidth() == 2 * bitmap.getHeight();
    }

    @Test
    public void closeHidesDislikeDetachesAndNoFillFails() {
        game.findViewById(R.id.mar_banner_close).performClick();
        assertEquals(View.GONE, ((View) game.findViewById(R.id.mar_banner_layout).getParent()).getVisibility());
        // The close control reaches the game as "hide native_banner".
        assertTrue(game.received.contains("hide native_banner"));

        // Loads and shows the ad again, giving a rendered ad whose holder carries the Dislike
        // control that NativeAd.prepare adds.
        game.nativeBanner.load("native_banner");
        game.nativeBanner.show();
        View adView = (View) game.findViewById(R.id.mar_banner_layout).getParent();
        Player.tap(adView, "Dislike");
        // Dislike detaches the whole holder rather than hiding it, and its ad_hide event is the
        // last message.
        assertNull(adView.getParent());
        assertEquals("ad_hide mar_native_banner_ad native_banner revenue=0.003", game.received.get(game.received.size() - 1));

        game.nativeBanner.load("no_ad");
        assertTrue(game.received.contains("load no_ad failed: No fill: no ad for placement no_ad"));
        assertTrue(game.received.get(game.received.size() - 1).startsWith("ad_load_failed mar_native_banner_ad no_ad"));
    }
}
