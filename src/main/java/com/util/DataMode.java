/*
 * Settings of the ad sources: the SDK's debug mode, the seconds after which a pending load counts
 * as stale (0 turns that off), and whether a closed reward video preloads the next (1) or not.
 */
package com.util;

public class DataMode {
    public static boolean isDebug = false;
    public static int overtime_load = 20;
    public static int tv_autoload = 1;
}
