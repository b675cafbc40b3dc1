/*
 * Reward-video source built on the MiMoNewSdk mediation SDK. init starts the SDK once; createAD
 * either plays an ad already held in cachedRewardVideoAd or starts a load that plays as soon as it
 * arrives. preloadAD fetches an ad into that field without showing it, and a closed ad triggers
 * another preload when DataMode.tv_autoload is 1. playStat tracks progress for the acttype of the
 * last createAD, which checkHaveAward reports back, while isLoading and stime keep overlapping
 * loads out unless the pending one has run past DataMode.overtime_load seconds. A load that
 * cancelAD has marked as caching holds its ad instead of playing it.
 */
package com.brivirix;

import android.app.Activity;
import android.util.Log;

import com.common.AdManager;
import com.common.IRewardVideoClass;
import com.global.sdk.util.SDKLog;
import com.rich.oauth.R;
import com.util.DataMode;
import com.util.ObjectUtil;
import com.util.ThreadUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;

public class RewardVideoXiaoMiAD implements IRewardVideoClass {
    private final String TAG = "RewardVideoXiaoMiAD";
    /**
     * Loaded ad waiting to be shown; either load path can set it, and createAD reads it to choose
     * between playing now and loading.
     */
    private MMRewardVideoAd cachedRewardVideoAd;
    private boolean playComple;
    /**
     * 0 means nothing has played for this request, 1 means showAd was called and 2 means the
     * reward was granted; createAD resets it to 0.
     */
    private int playStat;
    private boolean isInit;
    private String acttype;
    private String currentCode;
    private boolean isLoading;
    private boolean isCaching;
    /**
     * Start time of the current load in epoch milliseconds, used for the overtime check and the
     * cost logs.
     */
    private double stime = 0;

    private static RewardVideoXiaoMiAD instance;

    RewardVideoXiaoMiAD() {
        Log.d(TAG, "create new instance");
    }

    public static RewardVideoXiaoMiAD getInstance() {
        if (instance == null) {
            instance = new RewardVideoXiaoMiAD();
        }
        return instance;
    }

    /**
     * Every load and show uses ObjectUtil.mainActivity, which must be set before init or any load.
     */
    private Activity getActivity() {
        return ObjectUtil.mainActivity;
    }

    @Override
    public void init() {
        // isInit makes repeated calls, including those from openDebug, return without
        // reinitialising the SDK. Because the flag is set before the SDK call, a failed init is
        // not retried.
        if (isInit) {
            return;
        }
        isInit = true;
        Activity activity = getActivity();
         MiMoNewSdk.init(activity, "YOUR_XIAOMI_APP_ID",activity.getString(R.string.app_name),
                    new MIMOAdSdkConfig.Builder().setDebug(DataMode.isDebug).build(), new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            MLog.d(TAG, "mediation config init success");
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            MLog.d(TAG, "mediation config init failed");
                        }
                    });
    }


    @Override
    public void cancelAD() {
        // Acts only while a load is in flight and not already flagged, marking that load as
        // caching so that its ad is held rather than shown; createAD clears the flag again.
        if (!isCaching && isLoading) {
            isCaching = true;
        }
    }

    @Override
    public int checkHaveAward(String acttype) {
        // A status is returned only for the acttype of the last createAD; any other or null
        // acttype gets 0.
        if (acttype != null && acttype.equals(this.acttype)) {
            return playStat;
        }
        return 0;
    }

    @Override
    public void createAD(String acttype, String adid) {
        // Each request starts fresh: the previous reward state and the caching flag are cleared
        // before choosing how to get an ad.
        this.acttype = acttype;
        playComple = false;
        playStat = 0;
        isCaching = false;
        if (cachedRewardVideoAd != null) {
            SDKLog.ad("========", "从缓存播放---adid:" + adid);
            playAD(cachedRewardVideoAd);
            cachedRewardVideoAd = null;
        } else {
            cachedRewardVideoAd = null;
            // cost is whole seconds since the last load began. With overtime_load 20 and a load
            // started 30 s ago, 30 > 20 drops the stale isLoading so that a new load can start; an
            // overtime_load of 0 turns this check off.
            int cost = (int) ((System.currentTimeMillis() - stime) / 1000);
            if (isLoading && DataMode.overtime_load != 0 && cost > DataMode.overtime_load) {
                isLoading = false;
            }
            // While a load is still pending, this request starts nothing new and returns.
            if (isLoading) {
                return;
            } else {
                loadAd(adid);
            }
        }
    }

    /**
     * Load for immediate display: records the code, start time and loading flag, asks for a
     * 1080x1920 ad with one reward, and plays the ad on success.
     */
    private void loadAd(final String adid) {
        SDKLog.ad(TAG, "===========加载===============" + adid,true);
        stime = System.currentTimeMillis();
        currentCode = adid;
        isLoading = true;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 1;//激励视频的奖励数量，例如，在激励视频中奖励用户一个金币
        adConfig.setRewardVideoActivity(getActivity());
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(getActivity(), adid);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                isLoading = false;
                int code = error.errorCode;
                String message = error.errorMessage;
                SDKLog.ad(TAG, "onError: " + code + ", " + message);
                AdManager.reportADStat(2, code,message);
                AdManager.reportADumeng(2);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                isLoading = false;
                if (mmRewardVideoAd == null) {
                    SDKLog.ad(TAG, "广告请求成功，但无填充");
                    AdManager.reportADStat(2, 0, "广告请求成功，但无填充");
                } else {
                    cachedRewardVideoAd = mmRewardVideoAd;
                    mmRewardVideoAd.generateTrackAd();
                    SDKLog.ad(TAG, "加载成功===：isCaching=" + isCaching + "==" + currentCode + "--cost=" + (System.currentTimeMillis() - stime) / 1000.0,true);
                    // Playback is posted to the UI thread through ThreadUtils; the held reference
                    // is cleared after playing, so a later createAD loads anew. A cancelled load
                    // keeps its ad held, and one that createAD has played meanwhile is not shown
                    // again.
                    ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCaching && cachedRewardVideoAd == mmRewardVideoAd) {
                                playAD(cachedRewardVideoAd);
                                cachedRewardVideoAd = null;
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Attaches the listener that drives playStat and the reports before calling showAd, then sets
     * playStat to 1 and shows the ad in the main activity.
     */
    private void playAD(MMRewardVideoAd mmRewardVideoAd) {
        mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                SDKLog.ad(TAG, "onVideoError---isCaching=");
                AdManager.reportADStat(2, 0, "onVideoError:" + mmAdError.toString());
                AdManager.reportADumeng(2);
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                DspLoadAction.DspAd dspAd = mmRewardVideoAd.generateTrackAd();
                // ecpm arrives as a string from the SDK; a null value gives a price of 0.
                double price = dspAd.ecpm != null ? Double.parseDouble(dspAd.ecpm) : 0;
                HashMap<String, Object> data = new HashMap<>();
                data.put("adfirm_name", "");
                // Status 3 is reported when onAdReward has fired and 4 otherwise, along with the
                // price and the ad code.
                AdManager.reportADStatOver(playComple ? 3 : 4, price, 0, currentCode, 6, data);
                SDKLog.ad(TAG, "===播放结束===" + (playComple ? "播完" : "未播完") + "TAG=" + TAG + ",adName=" + "" + ",adunitid=" + "",true);
                // With tv_autoload at 1, the next ad for the same code is preloaded as soon as
                // this one closes, so the following createAD can play it from cachedRewardVideoAd.
                if (DataMode.tv_autoload == 1) {
                    preloadAD(currentCode);
                }
            }

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                DspLoadAction.DspAd dspAd = mmRewardVideoAd.generateTrackAd();
                double price = dspAd.ecpm != null ? Double.parseDouble(dspAd.ecpm) : 0;
                SDKLog.ad(TAG, "====播放展示===" + "--adid=" + "--ecpm=" + price,true);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                SDKLog.ad(TAG, "onAdReward:" + (mmAdReward != null ? mmAdReward.toString() : ""));
                playComple = true;
                playStat = 2;
            }

        });
        playStat = 1;
        mmRewardVideoAd.showAd(getActivity());
    }

    @Override
    public void preloadAD(String adid) {
        SDKLog.ad(TAG, "===========预加载===============" + adid,true);
        currentCode = adid;
        stime = System.currentTimeMillis();
        isLoading = true;
        isCaching = true;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 1;//激励视频的奖励数量，例如，在激励视频中奖励用户一个金币
        adConfig.setRewardVideoActivity(getActivity());
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(getActivity(), adid);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                isLoading = false;
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                isLoading = false;
                if (mmRewardVideoAd == null) {
                    SDKLog.ad(TAG, "广告请求成功，但无填充");
                } else {
                    mmRewardVideoAd.generateTrackAd();
                    SDKLog.ad(TAG, "加载成功===：isCaching=" + isCaching + "==" + currentCode + "--cost=" + (System.currentTimeMillis() - stime) / 1000.0,true);
                    cachedRewardVideoAd = mmRewardVideoAd;
                }

            }
        });

    }

    @Override
    public void openDebug() {
        // This only triggers init; the SDK's debug setting itself comes from DataMode.isDebug.
        init();
    }

}
