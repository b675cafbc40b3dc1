/*
 * Tests the reward-video source under Robolectric. Each test starts the game with consent. It runs
 * the main looper with idle so that the ad SDK's posted answers arrive, then checks the results
 * through checkHaveAward and through the log lines of AdManager and the ad SDK.
 * DataMode.overtime_load is the one shared setting a test changes, and a finally block puts it
 * back.
 */
package com.brivirix;

import static com.util.TestSupport.idle;
import static com.util.TestSupport.logs;
import static com.util.TestSupport.startWithConsent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.util.DataMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoXiaoMiADTest {
    private static final String LOAD = "===========加载===============";

    /**
     * Counts matches of part. The split limit of -1 keeps trailing empty pieces, so a match at the
     * very end still counts: "aXbX" split on "X" gives 3 pieces, so the count is 2. part is read
     * as a regular expression, so it must hold no metacharacters.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    /** A source of its own, so that no ad held by another test is played. */
    private static RewardVideoXiaoMiAD freshSource() {
        startWithConsent();
        idle();
        return new RewardVideoXiaoMiAD();
    }

    @Test
    public void initStartsTheAdSdkOnceWithTheAppName() {
        RewardVideoXiaoMiAD ad = freshSource();
        ad.openDebug();
        ad.init();
        idle();
        // MainActivity's onResume already ran init on the singleton, so one init line over both
        // instances means the SDK starts once per process, not once per source. The match stops
        // before "debug=", so the openDebug setting is not checked.
        assertEquals(1, count(logs(), "MiMoNewSdk: init appId=YOUR_XIAOMI_APP_ID appName=游戏 "));
        assertEquals(1, count(logs(), "mediation config init success"));
    }

    @Test
    public void createAdPlaysRewardsAndPreloadsTheNext() {
        startWithConsent();
        idle();
        RewardVideoXiaoMiAD ad = RewardVideoXiaoMiAD.getInstance();
        ad.createAD("act1", "id1");
        idle();
        // After idle the posted load answer has played the ad to its reward. The award belongs
        // only to the acttype of the last createAD, so act2 reads 0.
        assertEquals(2, ad.checkHaveAward("act1"));
        assertEquals(0, ad.checkHaveAward("act2"));
        assertTrue(logs().contains("reportADStatOver status=3 price=0.0 type=0 adid=id1 firm=6"));
        // The closed video starts loading the next ad with the same id, because
        // DataMode.tv_autoload defaults to 1.
        assertTrue(logs().contains("===========预加载===============id1"));
        ad.createAD("act2", "id1");
        assertTrue(logs().contains("从缓存播放---adid:id1"));
        // No idle runs here, so the cached ad is shown at once and is checked before any posted
        // reward arrives.
        assertEquals(1, ad.checkHaveAward("act2"));
    }

    @Test
    public void emptyAdIdEndsInTheLoadError() {
        RewardVideoXiaoMiAD ad = freshSource();
        ad.createAD("act1", "");
        idle();
        assertTrue(logs().contains("reportADStat status=2 code=-100 msg=ad id is empty"));
        assertTrue(logs().contains("reportADumeng status=2"));
        ad.createAD("act1", "id2");
        // The load error clears the pending state, so the next createAD loads at once.
        assertTrue(logs().contains(LOAD + "id2"));
    }

    @Test
    public void pendingLoadHoldsOffNewLoadsUntilOvertime() throws Exception {
        RewardVideoXiaoMiAD ad = freshSource();
        ad.createAD("act1", "id1");
        ad.createAD("act1", "id2");
        // id1's answer is still posted and not yet run, so that load counts as pending and id2 is
        // held off.
        assertFalse(logs().contains(LOAD + "id2"));
        DataMode.overtime_load = 1;
        try {
            // A sleep of 2100 ms is past the 1-second overtime, with a margin, so the pending load
            // counts as stale and id3 loads.
            Thread.sleep(2100);
            ad.createAD("act1", "id3");
        } finally {
            DataMode.overtime_load = 20;
        }
        assertTrue(logs().contains(LOAD + "id3"));
    }

    @Test
    public void preloadedOrCancelledAdIsHeldAndPlayedOnce() {
        RewardVideoXiaoMiAD ad = freshSource();
        ad.preloadAD("id1");
        idle();
        assertFalse(logs().contains("播放展示"));
        ad.createAD("act1", "id1");
        ad.createAD("act1", "id1");
        assertEquals(1, count(logs(), "从缓存播放---adid:id1"));
        assertTrue(logs().contains(LOAD + "id1"));

        RewardVideoXiaoMiAD other = new RewardVideoXiaoMiAD();
        other.createAD("act2", "id2");
        // Cancelled before its load answer is run, the ad is kept as cached when the answer comes.
        // It earns no award and plays on the next createAD.
        other.cancelAD();
        idle();
        assertTrue(logs().contains("isCaching=true==id2"));
        assertEquals(0, other.checkHaveAward("act2"));
        other.createAD("act2", "id2");
        assertTrue(logs().contains("从缓存播放---adid:id2"));
    }
}
