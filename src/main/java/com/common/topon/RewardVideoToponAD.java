/*
 * No-op IRewardVideoClass: create, preload, cancel, init and debug calls have no effect, and
 * checkHaveAward answers 0 for every acttype.
 */
package com.common.topon;

import com.common.IRewardVideoClass;

public class RewardVideoToponAD implements IRewardVideoClass {
    private static RewardVideoToponAD instance;

    /**
     * Returns one lazily created instance, held in a private static field for the life of the
     * process.
     */
    public static RewardVideoToponAD getInstance() {
        if (instance == null) {
            instance = new RewardVideoToponAD();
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
}
