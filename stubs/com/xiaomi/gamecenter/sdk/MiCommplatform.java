/*
 * Stand-in for the Xiaomi game-center SDK (sign-in, billing and exit dialog), which is not part
 * of this project: called members only. Answers are posted to the main thread, as the SDK's
 * callbacks come. Login answers 0 with a stand-in account once the user's agreement is recorded,
 * else -102; a payment answers payAnswer, unpaid (-18003) unless a test sets it; the exit dialog
 * answers 10001 (exit).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    public static int payAnswer = -18003;
    private static MiCommplatform instance;
    private final String uid = UUID.randomUUID().toString();
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    private static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final MiAccountInfo account = userAgreed ? new MiAccountInfo(uid, UUID.randomUUID().toString(), "默认账号") : null;
        answer(new Runnable() {
            public void run() {
                listener.finishLoginProcess(account != null ? 0 : -102, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo);
        final int code = payAnswer;
        answer(new Runnable() {
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        answer(new Runnable() {
            public void run() {
                listener.onExit(10001);
            }
        });
    }
}
