/*
 * Plays the example with no assertions: setup loads and shows all three ads, then each ad is
 * clicked once. The banner is found by class and the other two by id.
 */
package com.torlavio.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.banner.api.ATBannerView;
import com.torlavio.sdk.gg.topon.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs the example as a player would: the game starts, each ad is tapped once, the game pauses. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void play() {
        ActivityController<ExampleActivity> game = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = game.get();
        Player.find(activity.getWindow().getDecorView(), ATBannerView.class).performClick();
        activity.findViewById(R.id.mar_banner_layout).performClick();
        activity.findViewById(R.id.ad_icon_backgrand_container).performClick();
        // Runs the tasks queued on the main thread, such as image loads, before the pause hides
        // the ads.
        shadowOf(Looper.getMainLooper()).idle();
        game.pause();
    }
}
