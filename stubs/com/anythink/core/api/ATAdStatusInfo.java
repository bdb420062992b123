/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.core.api;

/** A placement's state: the ad that would show next, or null when none is loaded. */
public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
