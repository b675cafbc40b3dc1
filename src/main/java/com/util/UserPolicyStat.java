/*
 * Keeps the user's consent to the game's agreements in SharedPreferences, so that it holds across
 * restarts.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPolicyStat {
    private static final String KEY_AGREE = "agree";

    private static SharedPreferences preferences() {
        return ObjectUtil.mainActivity.getSharedPreferences("user_policy", Context.MODE_PRIVATE);
    }

    public static void setAgree() {
        preferences().edit().putBoolean(KEY_AGREE, true).apply();
    }

    public static boolean isAgree() {
        return preferences().getBoolean(KEY_AGREE, false);
    }
}
