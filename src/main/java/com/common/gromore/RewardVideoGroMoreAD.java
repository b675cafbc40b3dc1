/*
 * Placeholder IRewardVideoClass whose ad calls are all no-ops, and checkHaveAward always returns
 * 0, so no reward is ever reported. The static setData and setParamData accept a map and ignore
 * it.
 */
package com.common.gromore;

import com.common.IRewardVideoClass;

import java.util.Map;

public class RewardVideoGroMoreAD implements IRewardVideoClass {
    private static RewardVideoGroMoreAD instance;
    private boolean isInit;

    /**
     * Builds the single instance lazily and returns the same one on later calls.
     */
    public static RewardVideoGroMoreAD getInstance() {
        if (instance == null) {
            instance = new RewardVideoGroMoreAD();
        }
        return instance;
    }

    @Override
    public void createAD(String acttype, String adid) {

    }

    @Override
    public void preloadAD(String adid) {
    }


    @Override
    public void cancelAD() {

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

    public static void setData(Map data) {
    }

    public static void setParamData(Map data) {
    }
}
