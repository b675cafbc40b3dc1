/*
 * Hands tasks to the UI thread.
 */
package com.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnUIThreadByThreadPool(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
