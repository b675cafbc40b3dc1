/*
 * Ad reports. The statistics and analytics servers they are meant for are not part of this
 * project, so each report is written to the log as one line.
 */
package com.common;

import com.global.sdk.util.SDKLog;

import java.util.HashMap;

public class AdManager {
    private static final String TAG = "AdManager";

    public static void reportADStat(int status, int code, String msg) {
        SDKLog.ad(TAG, "reportADStat status=" + status + " code=" + code + " msg=" + msg);
    }

    public static void reportADumeng(int status) {
        SDKLog.ad(TAG, "reportADumeng status=" + status);
    }

    public static void reportADStatOver(int status, double price, int type, String adid, int firm, HashMap<String, Object> data) {
        SDKLog.ad(TAG, "reportADStatOver status=" + status + " price=" + price + " type=" + type
                + " adid=" + adid + " firm=" + firm + " data=" + data);
    }
}
