package com.torlavio.sdk;

import java.util.Map;

/** What the game learns from MARSDK and its ads; an ad is named by its placement id. */
public interface IMARSDKListener {
    /**
     * code and msg arrive as the SDK reports them; NativeBannerAdTest expects code 102 with msg 1
     * after the native banner shows.
     */
    void onResult(int code, String msg);

    /**
     * msg carries the reason when success is false; the tests expect the load error's text here,
     * such as "No fill: no ad for placement no_ad".
     */
    void onAdLoad(String placeId, boolean success, String msg);

    void onAdShow(String placeId, boolean success, String msg);

    void onAdHide(String placeId);

    /** An ad event (type, placement, revenue) with its action, such as ad_load_success. */
    void onTopOnAdCallBack(Map<String, Object> event, String action);
}
