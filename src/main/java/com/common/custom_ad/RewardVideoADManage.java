/*
 * Stub IRewardVideoClass implementation: every ad call does nothing, and checkHaveAward always
 * reports 0, so callers routed here never show an ad or get a reward.
 */
package com.common.custom_ad;

import com.common.IRewardVideoClass;

import java.util.Map;

public class RewardVideoADManage implements IRewardVideoClass {
    public static RewardVideoADManage _e;

    /**
     * Creates the instance on the first call and returns the same object afterwards; _e is public,
     * so other code can also replace it.
     */
    public static RewardVideoADManage getInstance() {
        if (_e == null) {
            _e = new RewardVideoADManage();
        }
        return _e;
    }

    @Override
    public void createAD(String acttype, String adid) {

    }

    @Override
    public void preloadAD(String adid) {

    }

    @Override
    public int checkHaveAward(String acttype) {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void openDebug() {

    }
    @Override
    public void cancelAD() {

    }

    public static void setData(Map<String,Object> data) {
    }
}
