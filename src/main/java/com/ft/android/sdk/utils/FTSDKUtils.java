/*
 * Shared helpers for the SDK code: debug logging under the FTSDK tag, string reads from the
 * application's manifest meta-data, and the JSON strings that the listeners receive. The result
 * builders give each outcome the same shape, resultCode plus message, while login adds the user's
 * uid, token, channel and app ids.
 */
package com.ft.android.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FTSDKUtils {
    private static final String TAG = "FTSDK";

    public static void logD(String message) {
        Log.d(TAG, message);
    }

    /**
     * The application meta-data value under name, as a string; "" when it is absent.
     */
    public static String getMetaParam(Context context, String name) {
        try {
            // GET_META_DATA is needed, or metaData comes back null.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data.
            Object value = metaData == null ? null : metaData.get(name);
            // Numbers declared in the manifest come back as Integer, so a value of 5 is returned
            // as "5".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String initInfoToJson(int resultCode, String message) {
        // Init, logout and pay results share one format, e.g. (1, "success") gives
        // {"resultCode":1,"message":"success"}.
        return resultToJson(resultCode, message);
    }

    public static String logoutInfoToJson(int resultCode, String message) {
        return resultToJson(resultCode, message);
    }

    public static String payInfoToJson(int resultCode, String message) {
        return resultToJson(resultCode, message);
    }

    public static String loginInfoToJson(Context context, int resultCode, String uid, String token, int channelId, String appId, String extension) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", resultCode);
            // Android's JSONObject drops a key whose value is null, so a null uid or token leaves
            // that key out.
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
            jsonObject.put("channelId", channelId);
            jsonObject.put("appId", appId);
            jsonObject.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private static String resultToJson(int resultCode, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", resultCode);
            // A null message leaves the message key out, giving {"resultCode":1}.
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
