package com.torlavio.sdk.gg.topon.v2;

import com.anythink.core.api.ATAdInfo;
import com.torlavio.sdk.IMARSDKListener;
import com.torlavio.sdk.MARSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * One TopOn ad: the game calls init, load, show and hide, each kind of ad does the work in
 * doInit, doLoad, doShow and doHide, and the results reach the game's listener on MARSDK.
 */
public abstract class TopOnAdInst {
    protected boolean isBidding;
    protected long loadStartTime;
    protected double floatIconPosX;
    protected double floatIconPosY;

    /**
     * Set only here, so a subclass that overrides doLoad without calling super reports a null
     * placement in every callback and event.
     */
    private String placeId;
    /**
     * Stays 0 until a subclass calls setRevenue; genTopOnEvent(type) reports this stored value.
     */
    private double revenue;

    public void init() {
        doInit();
    }

    public void load(String placeId) {
        doLoad(placeId);
    }

    public void show() {
        doShow();
    }

    public void hide() {
        doHide();
    }

    protected void doInit() {
    }

    protected void doLoad(String placeId) {
        this.placeId = placeId;
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    public void setBidding(boolean isBidding) {
        this.isBidding = isBidding;
    }

    /** The icon's top-left corner, as fractions of the screen's width and height. */
    public void setFloatIconPos(double x, double y) {
        floatIconPosX = x;
        floatIconPosY = y;
    }

    /** 1 shows the ad at the top, any other value at the bottom, where an ad has a position. */
    public void setShowPos(int showPos) {
    }

    protected void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    protected void onLoad(boolean success, String msg) {
        toGame(listener -> listener.onAdLoad(placeId, success, msg));
    }

    protected void onShow(boolean success, String msg) {
        toGame(listener -> listener.onAdShow(placeId, success, msg));
    }

    protected void onHide() {
        toGame(listener -> listener.onAdHide(placeId));
    }

    protected Map<String, Object> genTopOnEvent(String type) {
        Map<String, Object> event = new HashMap<>();
        event.put("type", type);
        event.put("placement", placeId);
        event.put("revenue", revenue);
        return event;
    }

    /**
     * The event carries this adInfo's revenue, but the stored revenue is left unchanged, so a
     * later genTopOnEvent(type) still reports the old value.
     */
    protected Map<String, Object> genTopOnEvent(ATAdInfo adInfo, String type) {
        Map<String, Object> event = genTopOnEvent(type);
        event.put("revenue", adInfo.getPublisherRevenue());
        return event;
    }

    protected void onTopOnAdCallBack(Map<String, Object> event, String action) {
        toGame(listener -> listener.onTopOnAdCallBack(event, action));
    }

    /** Hands a result to the game's listener on MARSDK, when the game has set one. */
    private void toGame(Consumer<IMARSDKListener> call) {
        // Looked up on every call, so a listener set after load still gets later results, and none
        // is kept by the ad.
        IMARSDKListener listener = MARSDK.getInstance().getSDKListener();
        if (listener != null) {
            call.accept(listener);
        }
    }
}
