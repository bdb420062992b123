package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;

/**
 * The SDK's core: the game's Activity hands itself over with init, and the game's listener
 * receives the results that the SDK and its ads report.
 */
public class MARSDK {
    /**
     * Created on the first getInstance call and kept for the process, so every ad shares one
     * context and listener.
     */
    private static MARSDK instance;

    private Activity context;
    private IMARSDKListener listener;

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    public void init(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Needs init first: before it, context is null and this throws NullPointerException.
     */
    public Application getApplication() {
        return context.getApplication();
    }

    public void setSDKListener(IMARSDKListener listener) {
        this.listener = listener;
    }

    public IMARSDKListener getSDKListener() {
        return listener;
    }

    /**
     * Results given before setSDKListener are dropped, not queued.
     */
    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }
}
