/*
 * Stand-in for the Xiaomi game-center SDK (sign-in, billing and exit dialog), which is not part
 * of this project: called members only.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
