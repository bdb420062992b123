/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.core.api;

/** Why a load failed. */
public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
