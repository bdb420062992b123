/*
 * One lazily made instance converts dp to pixels by screen density.
 */
package com.torlavio.sdk.gg.topon.v2;

import android.content.Context;

/** Shared helpers of the TopOn ads. */
public class TopOnAdCtrl {
    private static TopOnAdCtrl instance;

    public static TopOnAdCtrl Inst() {
        if (instance == null) {
            instance = new TopOnAdCtrl();
        }
        return instance;
    }

    public int dip2px(Context context, float dp) {
        // Adding 0.5 rounds: 3 dp at density 1.5 gives 4.5, then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
