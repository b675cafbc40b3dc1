/*
 * The SDK's log: d for the channel, ad for the ad sources; both write to android.util.Log.
 */
package com.global.sdk.util;

import android.util.Log;

public class SDKLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void ad(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * An important ad event, written at info level.
     */
    public static void ad(String tag, String msg, boolean important) {
        if (important) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
