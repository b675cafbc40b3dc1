/*
 * Hands results to the game. The game engine hosts this shell and is not part of this project, so
 * each result, its code and data as one JSON text, is written to the log under the tag
 * CallBackManager, where a run reads it.
 */
package com.global.sdk.manager;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBackManager {
    private static final String TAG = "CallBackManager";

    public static void makeCallBack(int code) {
        makeCallBack(code, null);
    }

    public static void makeCallBack(int code, Object data) {
        JSONObject message = new JSONObject();
        try {
            message.put("code", code);
            message.putOpt("data", JSONObject.wrap(data));
        } catch (JSONException e) {
            Log.e(TAG, "callback " + code, e);
        }
        Log.i(TAG, message.toString());
    }
}
