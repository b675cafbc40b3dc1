/*
 * Reports a failed payment to the game as code 202, beside 200 paid and 201 cancelled.
 */
package com.global.sdk.base;

import com.global.sdk.manager.CallBackManager;

import java.util.HashMap;

public class PayErrorEvent {
    public static void onFail(int code, String msg) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("code", code);
        data.put("msg", msg);
        CallBackManager.makeCallBack(202, data);
    }
}
