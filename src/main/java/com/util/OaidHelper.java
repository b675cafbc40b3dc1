/*
 * Runs the given task on the activity's UI thread only after initApplication has cleared isUse;
 * before that, getOAID does nothing.
 */
package com.util;

import android.app.Activity;
import android.content.Context;

public class OaidHelper {
    private static boolean isUse = true;

    public static void initApplication(Context context){
        isUse = false;
    }

    public static void getOAID(final Runnable rbTask, final Activity activity, int interval){
        if(!isUse){
            activity.runOnUiThread(rbTask);
        }
    }

}
