/*
 * Base of the channel SDKs: init keeps the main activity, isLogining is shared by all of them
 * (0 idle, 1 logging in, 2 logged in), and the back key reaches a channel through onBackPressed.
 */
package com.brivirix;

import android.app.Activity;

import java.util.Map;

public abstract class ISdkAppStore {
    protected static int isLogining = 0;
    protected boolean isInit;
    protected Activity mainActivity;

    public void init(Activity activity) {
        isInit = true;
        mainActivity = activity;
    }

    /**
     * Returns true when the channel handled the back key.
     */
    public boolean onBackPressed(Activity activity) {
        return onKeyDownBack(activity);
    }

    protected boolean onKeyDownBack(Activity activity) {
        return false;
    }

    public abstract String getUID();

    public abstract void doLogin();

    public abstract Map<String, Object> getLoginInfo();

    public abstract boolean waitLogin(Runnable givenTask, Activity activity, int type);

    public abstract void pay(Map<String, Object> payInfo);
}
