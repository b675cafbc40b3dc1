/*
 * Holds the main activity for code outside it, and ends the game.
 */
package com.util;

import android.app.Activity;

public class ObjectUtil {
    public static Activity mainActivity;

    /**
     * Finishes the main activity, then System.exit(0) ends the whole process.
     */
    public static void exitGame() {
        mainActivity.finish();
        System.exit(0);
    }
}
