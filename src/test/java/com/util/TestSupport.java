/*
 * Shared steps of the tests: starting the game as a player does, running posted work, reading the
 * log and catching System.exit.
 */
package com.util;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.acngmhzc.gp.R;
import com.ixrevo.main.MainActivity;
import com.ixrevo.main.PolicyActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

public final class TestSupport {
    /**
     * Starts MainActivity and returns the consent screen that it opens.
     */
    public static ActivityController<PolicyActivity> startPolicy(ActivityController<MainActivity> main) {
        main.setup();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        shadowOf(main.get()).clearNextStartedActivities();
        return Robolectric.buildActivity(PolicyActivity.class, intent).setup();
    }

    /**
     * Starts MainActivity and agrees on the consent screen; the game's side starts on resume.
     */
    public static ActivityController<MainActivity> startWithConsent() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        ActivityController<PolicyActivity> policy = startPolicy(main);
        main.pause();
        policy.get().findViewById(R.id.btn_start).performClick();
        policy.pause().stop().destroy();
        return main.resume();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every log line so far, as "tag: message" lines. */
    public static String logs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * Runs the task and tells whether it called System.exit, which is stopped from ending the JVM.
     */
    public static boolean exits(Runnable task) {
        final boolean[] exited = {false};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            task.run();
        } catch (RuntimeException e) {
            if (!exited[0]) {
                throw e;
            }
        } finally {
            System.setSecurityManager(old);
        }
        return exited[0];
    }
}
