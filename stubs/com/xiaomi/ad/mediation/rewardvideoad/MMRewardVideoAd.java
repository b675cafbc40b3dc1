/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not part of this project: called members
 * only. showAd plays at once, answering on the main thread: shown,
 * reward, complete, closed.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public class MMRewardVideoAd {
    private final DspLoadAction.DspAd trackAd = new DspLoadAction.DspAd();
    private RewardVideoAdInteractionListener listener;

    public DspLoadAction.DspAd generateTrackAd() {
        return trackAd;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener shown = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                shown.onAdShown(MMRewardVideoAd.this);
                shown.onAdReward(MMRewardVideoAd.this, new MMAdReward());
                shown.onAdVideoComplete(MMRewardVideoAd.this);
                shown.onAdClosed(MMRewardVideoAd.this);
            }
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
