/* Stand-in for the TopOn (AnyThink) ad SDK, an ad service that is not rebuilt here: only what the MARSDK ads call. */
package com.anythink.core.api;

/** A filled ad of a placement and what it earns. */
public class ATAdInfo {
    private final String placementId;
    private final double publisherRevenue;

    public ATAdInfo(String placementId, double publisherRevenue) {
        this.placementId = placementId;
        this.publisherRevenue = publisherRevenue;
    }

    public double getPublisherRevenue() {
        return publisherRevenue;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", publisherRevenue=" + publisherRevenue + "}";
    }
}
