/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not part of this project: called members
 * only.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
