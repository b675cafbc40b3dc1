/*
 * A reward-video ad source. checkHaveAward answers 0 (nothing played), 1 (shown) or 2 (rewarded)
 * for the acttype of the last createAD.
 */
package com.common;

public interface IRewardVideoClass {
    void createAD(String acttype, String adid);

    void preloadAD(String adid);

    void cancelAD();

    int checkHaveAward(String acttype);

    void init();

    void openDebug();
}
