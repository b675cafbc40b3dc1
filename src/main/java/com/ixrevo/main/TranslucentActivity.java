/*
 * A transparent full-screen activity laid over the game while a payment runs, so that the game
 * takes no touches until doFinish closes it.
 */
package com.ixrevo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TranslucentActivity extends Activity {
    private static TranslucentActivity instance;

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, TranslucentActivity.class));
    }

    public static void doFinish() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
