/*
 * Tests the channel SDK through MainActivity.appStore: login after consent, the login callbacks,
 * waitLogin, payment and the back-key exit. Results sent to the game are read back as the JSON
 * that CallBackManager logs. Two statics outlive a test. The account is cleared by reflection
 * before each test, and MiCommplatform.payAnswer is reset after each to -18003, the answer the
 * first payment case expects.
 */
package com.brivirix;

import static com.util.TestSupport.exits;
import static com.util.TestSupport.idle;
import static com.util.TestSupport.logs;
import static com.util.TestSupport.startWithConsent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.ixrevo.main.MainActivity;
import com.ixrevo.main.TranslucentActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiSDKTest {
    private Activity main;

    /** The account is static; each test starts logged out, right after consent. */
    @Before
    public void startLoggedOut() throws Exception {
        Field account = XiaoMiSDK.class.getDeclaredField("accountInfo");
        account.setAccessible(true);
        // Setting with a null target writes the static field, so the account is cleared in every
        // instance of the SDK.
        account.set(null, null);
        main = startWithConsent().get();
    }

    @After
    public void unpaid() {
        MiCommplatform.payAnswer = -18003;
    }

    private static JSONObject lastCallBack() throws Exception {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("CallBackManager");
        // The last line under this tag is the latest callback, parsed back into its code and data.
        return new JSONObject(items.get(items.size() - 1).msg);
    }

    @Test
    public void initAfterConsentLogsIn() {
        assertEquals(1, ISdkAppStore.isLogining);
        idle();
        // idle runs the posted login answer, which moves the shared state from 1 (logging in) to 2
        // (logged in).
        assertEquals(2, ISdkAppStore.isLogining);
        assertNotNull(MainActivity.appStore.getUID());
    }

    @Test
    public void doLoginSendsTheAccountOnceLoggedIn() throws Exception {
        ISdkAppStore sdk = MainActivity.appStore;
        sdk.doLogin();
        // While login is still running, doLogin answers at once with code 112 and an empty data
        // string.
        assertEquals("{\"code\":112,\"data\":\"\"}", lastCallBack().toString());
        idle();
        sdk.doLogin();
        JSONObject sent = lastCallBack();
        assertEquals(110, sent.getInt("code"));
        assertEquals(sdk.getUID(), sent.getJSONObject("data").getString("uid"));
        // The stand-in account carries the default nick, which is sent as "".
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("nick", "");
        info.put("figureurl", "");
        info.put("gender", 0);
        assertEquals(new JSONObject(info).toString(), sent.getJSONObject("data").getJSONObject("info").toString());
        assertEquals(info, sdk.getLoginInfo());
    }

    @Test
    public void waitLoginRunsTheTaskOnceLoggedIn() throws Exception {
        // A one-element array lets the anonymous task count its runs.
        final int[] runs = {0};
        Runnable task = new Runnable() {
            public void run() {
                runs[0]++;
            }
        };
        MainActivity.appStore.waitLogin(task, main, 0);
        Thread.sleep(300);
        idle();
        // Login completes during this idle, yet the task has not run, so waitLogin checks again
        // only after some delay.
        assertEquals(0, runs[0]);
        // Waits at most 40 rounds of 50 ms, 2 seconds in all, for the delayed check to run the
        // task.
        for (int i = 0; i < 40 && runs[0] == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, runs[0]);
        MainActivity.appStore.waitLogin(task, main, 0);
        // Once logged in, waitLogin runs the task at once on the calling thread.
        assertEquals(2, runs[0]);
    }

    private TranslucentActivity pay(double fee) {
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("fee", fee);
        order.put("orderid", "order1");
        Map<String, Object> payInfo = new HashMap<String, Object>();
        payInfo.put("orderinfo", order);
        payInfo.put("extra", "extra1");
        MainActivity.appStore.pay(payInfo);
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(TranslucentActivity.class.getName(), overlay.getComponent().getClassName());
        // The overlay is built from the intent that pay started, so its onCreate sets the instance
        // that doFinish later closes.
        return Robolectric.buildActivity(TranslucentActivity.class, overlay).setup().get();
    }

    @Test
    public void payShowsOverlayAndReportsTheAnswer() throws Exception {
        // Login finishes before paying.
        idle();
        TranslucentActivity overlay = pay(0.01);
        idle();
        assertTrue(overlay.isFinishing());
        assertTrue(logs().contains("productCode=debug_test count=1 amount=0 cpOrderId=order1 cpUserInfo=extra1"));
        assertEquals("{\"code\":202,\"data\":{\"msg\":\"支付失败\",\"code\":-1}}", lastCallBack().toString());

        MiCommplatform.payAnswer = 0;
        pay(6.5);
        idle();
        assertTrue(logs().contains("productCode=null count=0 amount=6 cpOrderId=order1"));
        assertEquals(200, lastCallBack().getInt("code"));

        MiCommplatform.payAnswer = -18004;
        pay(3);
        idle();
        // Codes 200, 201 and 202 follow payAnswer 0, -18004 and -18003 in turn.
        assertEquals(201, lastCallBack().getInt("code"));
    }

    @Test
    public void backKeyOpensTheExitDialogThatEndsTheGame() {
        idle();
        main.onBackPressed();
        // The back key only shows the exit dialog, and the activity stays open.
        assertFalse(main.isFinishing());
        assertTrue(exits(new Runnable() {
            public void run() {
                idle();
            }
        }));
        // Ending the game also kills the process before System.exit.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
