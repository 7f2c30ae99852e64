/*
 * Cordova plugin that lets the web layer drive a game SDK: execute maps each action name to a
 * handler and passes the first argument on as a message string. Login, service and fan-page calls
 * are posted to the activity's UI thread; the others call SDKExternalInterface on the calling
 * thread. Results return through the Cordova CallbackContext, and login and logout share state:
 * sdkLogout only stores its context, which the logout listener registered during sdkLogin later
 * completes. Payment requests are throttled by a static timestamp that all instances share.
 */
package org.apache.cordova.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ft.android.sdk.Listener.SDKLoginListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.Listener.SDKPayListener;
import com.ft.android.sdk.implement.SDKExternalInterface;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge extends CordovaPlugin {
    private String TAG = "sdk_platform";
    private String userId = "";
    private String channelId = "";
    private String roleName = "";
    private String roleId = "";
    private String gameId = "";

    /**
     * Context saved by sdkLogout and completed by the logout listener; it stays null until
     * sdkLogout runs.
     */
    private CallbackContext  mCallbackContext = null;
    private String mLogoutMesage = null;

    /**
     * Minimum gap, in milliseconds, between accepted payment requests.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Static, so the throttle spans every plugin instance; it starts at 0, so the first call
     * always passes.
     */
    private static long lastClickTime;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, "sdk_platform execute：" + action);

        if (action.equals("sdkUserCenter")) {
            // args.getString(0) throws JSONException when the argument is missing, and execute
            // then ends with that exception instead of a return value.
            String message = args.getString(0);
            this.sdkUserCenter(message, callbackContext);
            return true;
        } else if (action.equals("sdkLogin")) {
            String message = args.getString(0);
            this.sdkLogin(message, callbackContext);
            return true;
        } else if (action.equals("sdkP")) {
            String message = args.getString(0);
            this.sdkP(message, callbackContext);
            return true;
        } else if (action.equals("roleInfoUpdate")) {
            String message = args.getString(0);
            this.roleInfoUpdate(message, callbackContext);
            return true;
        } else if (action.equals("createRole")) {
            String message = args.getString(0);
            this.createRole(message, callbackContext);
            return true;
        } else if (action.equals("sdkService")) {
            String message = args.getString(0);
            this.sdkService(message, callbackContext);
            return true;
        } else if (action.equals("sdkLogout")) {
            String message = args.getString(0);
            this.sdkLogout(message, callbackContext);
            return true;
        } else if (action.equals("enterGame")) {
            String message = args.getString(0);
            this.enterGame(message, callbackContext);
            return true;
        } else if (action.equals("SDKFBFanPage")) {
            String message = args.getString(0);
            this.sdkFBFanPage(message, callbackContext);
            return true;
        }

        // Unknown actions return false, which Cordova reports to the caller as an invalid action.
        return false;
    }


    private void sdkFBFanPage(String message, final CallbackContext callbackContext) {
        Log.d(TAG, "sdkFBFanPage JSBridge");
        // The callback is never completed, so the JS side gets no result; startActivity throws
        // ActivityNotFoundException if no app handles the link.
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    Uri uri = Uri.parse("https://fanpage.example/game");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    cordova.getActivity().startActivity(intent);
            }
        });
    }

    private void sdkLogin(final String message, final CallbackContext callbackContext) {
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "sdkLogin JSBridge");
                // On logout, success goes to the context stored by sdkLogout; if sdkLogout was
                // never called, an error goes to this login's context instead.
                SDKExternalInterface.getInstance().SetSDKLogoutListener(new SDKLogoutListener() {
                    @Override
                    public void logoutSuccess(String result) {
                        Log.d(TAG, "logoutSuccess: " + result);
                        if (mCallbackContext != null) {
                            mCallbackContext.success(result);
                        } else {
                          callbackContext.error("Expected one non-empty string argument.");
                        }
                    }

                    @Override
                    public void logoutFail(String result) {
                        Log.d(TAG, "logoutFail: " + result);
                    }
                });

                SDKExternalInterface.getInstance().SDKLogin(new SDKLoginListener() {
                    @Override
                    public void loginSuccess(String result) {
                        Log.d(TAG, "loginSuccess result: " + result);
                        try {
                            callbackContext.success(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callbackContext.error(result);
                        }
                    }

                    @Override
                    public void loginCancel() {
                        Log.d(TAG, "loginCancel");
                        // Cancel and failure both restart the whole login, listener registration
                        // included, so the login flow reopens until it succeeds while the JS
                        // callback stays pending.
                        sdkLogin(message, callbackContext);
                    }

                    @Override
                    public void loginFail(String result) {
                        Log.d(TAG, "loginFail");
                        sdkLogin(message, callbackContext);
                    }
                }, cordova.getActivity(), "");
            }
        });
    }

    private void sdkUserCenter(String message, final CallbackContext callbackContext) {
        // Runs on the calling thread rather than being posted to the UI thread, and the callback
        // is never used.
        SDKExternalInterface.getInstance().SDKUserCenter(this.cordova.getActivity(), "");
    }

    /**
     * Returns true when the call may proceed, meaning at least 3000 ms have passed since the
     * previous call. The timestamp updates on every call, rejected ones too: calls at 10000, 11000
     * and 13500 ms give true, false and false, since each gap (1000, then 2500) is under 3000.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    private void sdkP(String message, final CallbackContext callbackContext) {
        Log.d(TAG, "sdkP message:" + message);
        // A throttled request returns without touching the callback, so the JS side gets no result
        // for it.
        if (!isFastClick()) {
            return;
        }
        if (message != null && message.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(message);

                // optString turns missing keys into empty strings instead of failing, so absent
                // fields still reach SDKPay.
                String userId = jsonObject.optString("userId");
                String gameId = jsonObject.optString("gameId");
                String serverId = jsonObject.optString("serverId");
                String chargeMoney = jsonObject.optString("chargeMoney");
                String chargeAmount = jsonObject.optString("chargeAmount");
                String productId = jsonObject.optString("productId");
                String productName = jsonObject.optString("productName");
                String gameCustomInfo = jsonObject.optString("gameCustomInfo");


                // Success passes the SDK's string straight to JS; failure and cancel both send the
                // same JSON error with resultCode -1, so the JS side cannot tell them apart.
                SDKExternalInterface.getInstance().SDKPay(new SDKPayListener() {
                    @Override
                    public void paySuccess(String s) {
                        callbackContext.success(s);
                    }

                    @Override
                    public void payFail(String s) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("resultCode","-1");
                            callbackContext.error(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void payCancel() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("resultCode","-1");
                            callbackContext.error(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, this.cordova.getActivity(), serverId, gameId, userId, productId, gameCustomInfo, chargeMoney, chargeAmount, productName, productName, gameCustomInfo);
            } catch (Exception e) {
                // An unparsable message is only logged, and the callback is left pending.
                e.printStackTrace();
            }

        } else {
            // A null or empty message reports the same resultCode -1 error as a failed payment.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode","-1");
                callbackContext.error(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void roleInfoUpdate(String message, CallbackContext callbackContext) {
        if (message != null && message.length() > 0) {
            // The raw message goes to the SDK unparsed, and success is never reported back; only
            // an empty message produces a callback.
            SDKExternalInterface.getInstance().SDKRoleInfoUpdate(this.cordova.getActivity(), message);
        } else {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }

    private void createRole(String message, CallbackContext callbackContext) {
        if (message != null && message.length() > 0) {
            // Same pattern as roleInfoUpdate: the unparsed message is forwarded, and only an empty
            // message completes the callback.
            SDKExternalInterface.getInstance().SDKCreateRole(this.cordova.getActivity(), message);
        } else {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }

    private void enterGame(String message, CallbackContext callbackContext) {
        if (message != null && message.length() > 0) {
            // Same pattern again: forwarded unparsed, with a callback only on an empty message.
            SDKExternalInterface.getInstance().SDKEnterGame(this.cordova.getActivity(), message);
        } else {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }

    private void sdkService(String message, CallbackContext callbackContext) {
        this.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // JSBridge.this is needed because inside the Runnable a bare this would be the
                // Runnable.
                SDKExternalInterface.getInstance().SDKService(JSBridge.this.cordova.getActivity());
            }
        });
    }

    private void sdkLogout(String message, CallbackContext callbackContext) {
        // No SDK call happens here; the context waits until the SDK reports a logout to the
        // listener set in sdkLogin, and a later sdkLogout replaces an earlier stored context.
        this.mCallbackContext = callbackContext;
        this.mLogoutMesage = message;
    }
}
