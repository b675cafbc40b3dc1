/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not part of this project: called members
 * only.
 */
package com.xiaomi.ad.mediation.internal.track;

public class DspLoadAction {
    public static class DspAd {
        /** The ad's price as text; null when the ad has none, as a stand-in ad has. */
        public String ecpm;
    }
}
