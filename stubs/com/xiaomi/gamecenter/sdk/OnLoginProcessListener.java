/*
 * Stand-in for the Xiaomi game-center SDK (sign-in, billing and exit dialog), which is not part
 * of this project: called members only.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo info);
}
