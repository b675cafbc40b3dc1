/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not part of this project: called members
 * only.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
