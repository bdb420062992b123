/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of a rendered native ad; attaching it to a window reports the impression. */
public class ATNativeAdView extends FrameLayout {
    Runnable onImpression;

    public ATNativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onImpression != null) {
            onImpression.run();
        }
    }
}
