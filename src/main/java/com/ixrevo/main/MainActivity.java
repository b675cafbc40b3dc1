/*
 * The start and the game's host activity. Until consent is recorded it shows PolicyActivity
 * (reopened through checkShow when the screen was destroyed unanswered); once consent is recorded
 * it starts the channel SDK and the reward-video source through OaidHelper, so that no SDK starts
 * before consent. The back key goes to the channel SDK.
 */
package com.ixrevo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivirix.ISdkAppStore;
import com.brivirix.RewardVideoXiaoMiAD;
import com.brivirix.XiaoMiSDK;
import com.util.ObjectUtil;
import com.util.OaidHelper;
import com.util.UserPolicyStat;

public class MainActivity extends Activity {
    public static Activity activity;
    /** The channel SDK that the game's calls reach. */
    public static ISdkAppStore appStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ObjectUtil.mainActivity = this;
        appStore = new XiaoMiSDK();
        OaidHelper.initApplication(this);
        if (!UserPolicyStat.isAgree()) {
            startActivity(new Intent(this, PolicyActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!UserPolicyStat.isAgree()) {
            PolicyActivity.checkShow();
            return;
        }
        // Both inits return at once after the first call.
        OaidHelper.getOAID(new Runnable() {
            @Override
            public void run() {
                appStore.init(MainActivity.this);
                RewardVideoXiaoMiAD.getInstance().init();
            }
        }, this, 0);
    }

    @Override
    public void onBackPressed() {
        if (!appStore.onBackPressed(this)) {
            super.onBackPressed();
        }
    }
}
