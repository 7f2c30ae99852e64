/*
 * Bridges a game's calls to QuickGameManager and QKCustomService through one lazily created shared
 * instance. It turns their callbacks into JSON strings for the game's listeners and feeds events
 * to FTData. init must run first: it assigns sdkInstance, registers the callback that later
 * delivers login and logout results, and sets isInit, which login polls every 3000 ms before
 * calling the SDK login. enterGame, createRole and SDKRoleInfoUpdate write role fields into shared
 * instance fields that pay and the customer-service bean read later, while userId and userName are
 * set only by the login callback. Most lifecycle methods forward to sdkInstance, so they depend on
 * init having assigned it.
 */
package com.ft.android.sdk.implement;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ft.android.sdk.Listener.SDKExitListener;
import com.ft.android.sdk.Listener.SDKInitListener;
import com.ft.android.sdk.Listener.SDKLoginListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.Listener.SDKPayListener;
import com.ft.android.sdk.statistic.FTData;
import com.ft.android.sdk.utils.BaseSDKHttpRequset;
import com.ft.android.sdk.utils.FTSDKUtils;
import com.qk.plugin.customservice.CustomServiceBean;
import com.qk.plugin.customservice.QKCustomService;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import org.json.JSONObject;

public class SDKImplement {

    /**
     * Created on the first getInstance call and returned by every later call, so all state below
     * is shared across callers.
     */
    private static SDKImplement mImplement;

    /**
     * Filled from the login callback's user data and empty until a login is reported; sent as the
     * uid in submitRoleInfo and in the customer-service bean.
     */
    private String userId = "";
    private String userName = "";
    /**
     * Passed as the channel argument to loginInfoToJson for both the success and the failure
     * result.
     */
    private final static int GOOGLE_CHANNEL_ID = 2000100001;
    /**
     * Set by login before the SDK login starts, so the callback registered in init can reach it;
     * while it is null, login results are logged and dropped.
     */
    private SDKLoginListener mSDKLoginListener;

    public static SDKImplement getInstance() {
        if (mImplement == null) {
            mImplement = new SDKImplement();
        }
        return mImplement;
    }

    /**
     * Stays null until init runs, and every SDK call in this class goes through it, so init has to
     * come before them.
     */
    QuickGameManager sdkInstance = null;


    /**
     * Overwritten on each init call; the SDK callback reports through the listener captured by
     * that call, not through this field.
     */
    private SDKInitListener initListener = null;

    /**
     * Written only by onInitFinished. login checks it before calling sdkInstance.login and
     * otherwise schedules another attempt.
     */
    private boolean isInit = false;

    /**
     * Receives logoutSuccess when the SDK reports a logout through onLogout, and when logout is
     * called with a null listener.
     */
    private SDKLogoutListener mLogoutListener = null;

    /**
     * Reads SDKProductCode from the app metadata, trims it and starts the SDK with one callback
     * that serves init, login and logout for the rest of the session. Any exception thrown during
     * setup is printed and swallowed, so the listener gets no call from that failure.
     */
    public void init(final Activity activity, final SDKInitListener listener) {
        FTSDKUtils.logD("begin init");
        initListener = listener;
        try {
            sdkInstance = QuickGameManager.getInstance();
            String productCode = FTSDKUtils.getMetaParam(activity, "SDKProductCode");
            sdkInstance.init(activity, productCode.trim(), new QuickGameManager.SDKCallback() {
                @Override
                public void onInitFinished(boolean isSuccess) {
                    // The float view is hidden whatever the init result and shown again only after
                    // a successful login.
                    sdkInstance.closeFloatView(activity);
                    if (isSuccess) {
                        isInit = true;
                        listener.initSuccess(FTSDKUtils.initInfoToJson(1, "success"));
                    } else {
                        isInit = false;
                        // Tries again after 3000 ms, as login() does while init is pending.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                init(activity, listener);
                            }
                        }, 3000);
                        // initFail is sent at once while the retry is queued, so the listener gets
                        // one initFail per failed attempt before any initSuccess.
                        listener.initFail(FTSDKUtils.initInfoToJson(-1, "fail"));
                    }
                    FTSDKUtils.logD("init result:" + isSuccess);
                }

                @Override
                public void onLoginFinished(QGUserData userData, QGUserHolder tips) {
                    // State code 1 means success, 2 means cancel, and any other code is treated as
                    // failure.
                    if (tips.getStateCode() == 1) {
                        FTSDKUtils.logD("sdk login success");
                        sdkInstance.showFloatView(activity);
                        // userId and userName are updated and the float view shown even when no
                        // listener is set or the uid is empty.
                        userId = userData.getUid();
                        userName = userData.getUserName();
                        String token = userData.getToken();
                        FTSDKUtils.logD("sdk login success:uid:" + userId);
                        String appId = FTSDKUtils.getMetaParam(activity, "App_Id");
                        String loginInfo = FTSDKUtils.loginInfoToJson(activity, 1, userId, token, GOOGLE_CHANNEL_ID, appId, "");
                        // The game hears of the success, and the login is collected, only with a
                        // listener and a non-empty uid; an empty uid produces no listener call at
                        // all.
                        if (mSDKLoginListener != null && !TextUtils.isEmpty(userId)) {
                            mSDKLoginListener.loginSuccess(loginInfo);
                            FTData.getInstance().CollectLogin(activity, userId, "quick");
                        }
                    } else if (tips.getStateCode() == 2) {
                        FTSDKUtils.logD("sdk login cancel");
                        if (mSDKLoginListener != null) {
                            mSDKLoginListener.loginCancel();
                        }
                    } else {
                        FTSDKUtils.logD("sdk login fail");
                        String appId = FTSDKUtils.getMetaParam(activity, "App_Id");
                        if (mSDKLoginListener != null) {
                            // The failure JSON uses code -1 with empty uid and token, keeping the
                            // same builder and channel as the success result.
                            mSDKLoginListener.loginFail(FTSDKUtils.loginInfoToJson(activity, -1, "", "", GOOGLE_CHANNEL_ID, appId, ""));
                        }
                    }
                }

                @Override
                public void onLogout() {
                    // A logout started by the SDK reaches only the listener set through
                    // SetSDKLogoutListener.
                    if (mLogoutListener != null) {
                        mLogoutListener.logoutSuccess(FTSDKUtils.logoutInfoToJson(1, "success"));
                    }
                }
            });
            sdkInstance.setShowFloatDialog(true);
            QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
                @Override
                public void onBindInfoChanged(String uid, boolean isBindFacebook, boolean isBindGoogle, boolean isBindEmail, boolean isBindPhone, boolean isBindKakao, boolean isBindNaver) {
                    FTSDKUtils.logD("uid:" + uid);
                    FTSDKUtils.logD("uid isBindFacebook:" + isBindFacebook);
                    FTSDKUtils.logD("uid isBindGoogle:" + isBindGoogle);
                    FTSDKUtils.logD("uid isBindEmail:" + isBindEmail);
                }

                @Override
                public void onexitUserCenter() {
                    FTSDKUtils.logD("onExitUserCenter");
                }

            });
            // Collected right after the SDK init call returns rather than in onInitFinished, so
            // activation and launch are recorded again on every retry of init.
            FTData.getInstance().CollectActivation(activity.getApplication());
            FTData.getInstance().CollectLaunch(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the listener first so the init callback can deliver results. The check runs on the UI
     * thread, whose looper the no-argument Handler binds to. Example: if init succeeds 7 s after a
     * login call, checks happen at 0, 3, 6 and 9 s and the SDK login starts at 9 s. With a null
     * listener the checks repeat every 3000 ms.
     */
    public void login(final Activity activity, final SDKLoginListener loginListener) {
        mSDKLoginListener = loginListener;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (loginListener != null && isInit) {
                    sdkInstance.login(activity);
                } else {
                    // SDK not ready yet; retry after a delay
                    // Checks again every 3000 ms until init has succeeded and a listener is
                    // present.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            FTSDKUtils.logD("login postDelayed:" + isInit);
                            login(activity, loginListener);
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Replaces the listener used for SDK-started logouts and for logout calls without a listener;
     * passing null stops those notifications.
     */
    public void SetSDKLogoutListener(SDKLogoutListener mLogoutListener) {
        FTSDKUtils.logD("SetSDKLogoutListener");
        this.mLogoutListener = mLogoutListener;
    }

    /**
     * Reports success right after asking the SDK to log out, without waiting for onLogout. A
     * listener passed here receives this result instead of mLogoutListener, which is still
     * notified if the SDK then calls onLogout.
     */
    public void logout(final Activity activity, final SDKLogoutListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                sdkInstance.logout(activity);
                if (listener == null) {
                    if (mLogoutListener != null) {
                        mLogoutListener.logoutSuccess(FTSDKUtils.logoutInfoToJson(1, "success"));
                    }
                } else {
                    listener.logoutSuccess(FTSDKUtils.logoutInfoToJson(1, "success"));
                }
            }
        });
    }

    /**
     * Caches the role fields, then reports them to the SDK and launches customer service. The
     * submit, the update and the launch are skipped if roleInfo does not parse as JSON.
     */
    public void enterGame(Activity activity, String roleInfo) {
        // Statistics are collected before parsing, so they are sent even when roleInfo is not
        // valid JSON.
        FTData.getInstance().CollectEnterGame(activity, roleInfo);
        QGRoleInfo qgRoleInfo = new QGRoleInfo();
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            // optString returns an empty string for a missing key, so each absent field overwrites
            // the cached value with an empty string.
            mRoleName = jsonObject.optString("roleName");
            mRoleId = jsonObject.optString("roleId");
            mRoleLevel = jsonObject.optString("roleLevel");
            mServerName = jsonObject.optString("serverName");
            mVipLevel = jsonObject.optString("vipLevel");
            mRoleUnion = jsonObject.optString("roleUnion");
            mRoleBalance = jsonObject.optString("roleBalance");

            qgRoleInfo.setRoleId(mRoleId);
            qgRoleInfo.setRoleLevel(mRoleLevel);
            qgRoleInfo.setRoleName(mRoleName);
            qgRoleInfo.setServerName(mServerName);
            qgRoleInfo.setVipLevel(mVipLevel);
            qgRoleInfo.setRoleLevel(mRoleLevel);
            // Submitted under the cached userId, which is empty if no login has been reported.
            sdkInstance.submitRoleInfo(userId, qgRoleInfo);
            // The flag is false here and in SDKRoleInfoUpdate and true only in createRole.
            sdkInstance.updateRoleInfo(false, qgRoleInfo);
            lauchCustomService(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the role fields from roleInfo and reports them to the SDK with the update flag set to
     * true.
     */
    public void createRole(Activity activity, String roleInfo) {
        FTData.getInstance().CollectCreateRole(activity, roleInfo);
        QGRoleInfo qgRoleInfo = new QGRoleInfo();
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            mRoleName = jsonObject.optString("roleName");
            mRoleId = jsonObject.optString("roleId");
            mRoleLevel = jsonObject.optString("roleLevel");
            mServerName = jsonObject.optString("serverName");
            mVipLevel = jsonObject.optString("vipLevel");
            mRoleUnion = jsonObject.optString("roleUnion");
            mRoleBalance = jsonObject.optString("roleBalance");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, so the SDK then gets whatever role fields were cached
        // earlier, null if no role call has run yet.
        qgRoleInfo.setRoleId(mRoleId);
        qgRoleInfo.setRoleLevel(mRoleLevel);
        qgRoleInfo.setRoleName(mRoleName);
        qgRoleInfo.setServerName(mServerName);
        qgRoleInfo.setVipLevel(mVipLevel);
        qgRoleInfo.setRoleLevel(mRoleLevel);
        sdkInstance.updateRoleInfo(true, qgRoleInfo);
    }

    /**
     * Does nothing for a null or empty roleInfo. uid, roleId and serverId are read into locals and
     * not cached, so the customer-service bean and pay keep the roleId from enterGame or
     * createRole.
     */
    public void SDKRoleInfoUpdate(Activity activity, String roleInfo) {
        FTSDKUtils.logD("SDKRoleInfoUpdate roleInfo:" + roleInfo);
        QGRoleInfo qgRoleInfo = new QGRoleInfo();
        if (!TextUtils.isEmpty(roleInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(roleInfo);
                String uid = jsonObject.optString("userId");
                String roleId = jsonObject.optString("roleId");
                mRoleName = jsonObject.optString("roleName");
                mRoleLevel = jsonObject.optString("roleLevel");
                mServerName = jsonObject.optString("serverName");
                String serverId = jsonObject.optString("serverId");
                mVipLevel = jsonObject.optString("vipLevel");
                mRoleUnion = jsonObject.optString("roleUnion");
                mRoleBalance = jsonObject.optString("roleBalance");
                // Integer.valueOf rejects non-numeric levels; for example a missing vipLevel
                // becomes "" and throws. The catch then skips the SDK update, while the name,
                // level and server fields above are already cached.
                FTData.getInstance().LevelUp(activity, uid, roleId, mRoleName, mServerName, serverId, Integer.valueOf(mRoleLevel), Integer.valueOf(mVipLevel));

                qgRoleInfo.setRoleId(roleId);
                qgRoleInfo.setRoleLevel(mRoleLevel);
                qgRoleInfo.setRoleName(mRoleName);
                qgRoleInfo.setServerName(mServerName);
                qgRoleInfo.setVipLevel(mVipLevel);
                qgRoleInfo.setRoleLevel(mRoleLevel);
                sdkInstance.updateRoleInfo(false, qgRoleInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the customer-service plugin with the current cached role; called from enterGame after
     * the role is reported.
     */
    public void lauchCustomService(final Activity activity) {
        CustomServiceBean customServiceBean = getCustomServiceBean(activity);
        QKCustomService.getInstance().launch(activity, customServiceBean);
    }

    /**
     * Logs each field of the bean before showing the customer-service screen, which helps check
     * what cached role data it carries.
     */
    public void SDKService(final Activity activity) {
        FTSDKUtils.logD("SDKService");
        CustomServiceBean customServiceBean = getCustomServiceBean(activity);
        FTSDKUtils.logD("customServiceBean productCode:" + customServiceBean.getProductCode());
        FTSDKUtils.logD("customServiceBean uid:" + customServiceBean.getUid());
        FTSDKUtils.logD("customServiceBean userName:" + customServiceBean.getUsername());
        FTSDKUtils.logD("customServiceBean roleBalance:" + customServiceBean.getRoleBalance());
        FTSDKUtils.logD("customServiceBean mRoleName:" + customServiceBean.getRoleName());
        FTSDKUtils.logD("customServiceBean mRoleUnion:" + customServiceBean.getRolePartyName());
        FTSDKUtils.logD("customServiceBean roleServerName:" + customServiceBean.getRoleServerName());
        FTSDKUtils.logD("customServiceBean mVipLevel:" + customServiceBean.getVipLevel());
        FTSDKUtils.logD("customServiceBean mRoleId:" + customServiceBean.getRoleId());
        QKCustomService.getInstance().showCustomService(activity, customServiceBean);

    }

    /**
     * Builds the bean from the login fields and the role cache at call time. The product code is
     * read from metadata again and trimmed as in init, and role fields are null until a role call
     * has run.
     */
    private CustomServiceBean getCustomServiceBean(Activity activity) {
        CustomServiceBean customServiceBean = new CustomServiceBean();
        customServiceBean.setUid(userId);
        customServiceBean.setUsername(userName);
        customServiceBean.setRoleBalance(mRoleBalance);
        customServiceBean.setRoleId(mRoleId);
        customServiceBean.setRoleName(mRoleName);
        customServiceBean.setRolePartyName(mRoleUnion);
        customServiceBean.setRoleServerName(mServerName);
        customServiceBean.setProductCode(FTSDKUtils.getMetaParam(activity, "SDKProductCode").trim());
        customServiceBean.setVipLevel(mVipLevel);
        return customServiceBean;
    }

    /**
     * Shared role cache written by enterGame, createRole and SDKRoleInfoUpdate and read by pay and
     * getCustomServiceBean; mRoleUnion and mRoleBalance reach only the customer-service bean.
     */
    String mRoleName, mRoleId, mRoleLevel, mServerName, mVipLevel, mRoleUnion, mRoleBalance;

    /**
     * Works in two stages. getUUOrder first creates an order through BaseSDKHttpRequset, and its
     * success JSON supplies the productId and orderId for the SDK payment. The userId parameter
     * shadows the field and goes only to getUUOrder.
     */
    public void pay(final Activity activity, final String userId, final String payOrderType, final String serverId, final String productId, final String gameCustomInfo, final String price, final String dimondRate, final String currency, final String productName, final String productFlag, final SDKPayListener sdkPayListener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                FTSDKUtils.logD("sdkImplement sdk pay");
                BaseSDKHttpRequset.getUUOrder(activity, userId, serverId, productId, productName, price, gameCustomInfo, new SDKPayListener() {

                    @Override
                    public void paySuccess(String orderInfo) {
                        JSONObject jsonObject = null;
                        // Empty defaults route a bad reply to the failure branch. For example, for
                        // {"orderId":"A1"} getString("productId") throws before orderId is read,
                        // both stay empty and payFail is sent.
                        String realProductId = "", orderId = "";
                        try {
                            jsonObject = new JSONObject(orderInfo);
                            realProductId = jsonObject.getString("productId");
                            orderId = jsonObject.getString("orderId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(realProductId)) {

                            FTSDKUtils.logD("realProductId:" + realProductId);
                            FTSDKUtils.logD("orderId:" + orderId);
                            String name = FTSDKUtils.getMetaParam(activity, "TalkingData_Currency");
                            // Pre-pay statistics use the game's productId, while the SDK order
                            // below uses realProductId from the order reply.
                            FTData.getInstance().CollectPrePay(activity, gameCustomInfo, Double.valueOf(price), productId, productName, name, Double.valueOf(dimondRate));
                            final QGOrderInfo qgOrderInfo = new QGOrderInfo();
                            qgOrderInfo.setOrderSubject(productName);
                            qgOrderInfo.setProductOrderId(orderId);
                            qgOrderInfo.setExtrasParams(gameCustomInfo);
                            qgOrderInfo.setGoodsId(realProductId);
                            // The price string is parsed as a double, so "4.99" becomes 4.99 for
                            // both the statistics and the SDK amount.
                            qgOrderInfo.setAmount(Double.valueOf(price));

                            // Taken from the role cache, so the SDK sees role data only if
                            // enterGame, createRole or SDKRoleInfoUpdate ran before pay.
                            QGRoleInfo qgRoleInfo = new QGRoleInfo();
                            qgRoleInfo.setRoleId(mRoleId);
                            qgRoleInfo.setRoleName(mRoleName);
                            qgRoleInfo.setRoleLevel(mRoleLevel);
                            qgRoleInfo.setServerName(mServerName);
                            qgRoleInfo.setVipLevel(mVipLevel);

                            // SDK results are mapped to payInfoToJson with 1 or -1, or to
                            // payCancel; the SDK's order number and messages are only logged.
                            sdkInstance.pay(activity, qgOrderInfo, qgRoleInfo, new QuickGameManager.QGPaymentCallback() {
                                @Override
                                public void onPaySuccess(String productOrderId, String orderNo, String extrasParams) {
                                    FTSDKUtils.logD("onPaySuccess orderId:" + productOrderId);
                                    FTSDKUtils.logD("onPaySuccess orderNo:" + orderNo);
                                    FTSDKUtils.logD("onPaySuccess extraParams:" + extrasParams);
                                    if (sdkPayListener != null) {
                                        sdkPayListener.paySuccess(FTSDKUtils.payInfoToJson(1, "success"));
                                    }
                                }

                                @Override
                                public void onPayFailed(String productOrderId, String orderNo, String errorMsg) {
                                    FTSDKUtils.logD("onPaySuccess orderId:" + productOrderId);
                                    FTSDKUtils.logD("onPaySuccess orderNo:" + orderNo);
                                    FTSDKUtils.logD("onPaySuccess errorMessage:" + errorMsg);
                                    if (sdkPayListener != null) {
                                        sdkPayListener.payFail(FTSDKUtils.payInfoToJson(-1, "fail"));
                                    }
                                }

                                @Override
                                public void onPayCancel(String productOrderId, String orderNo, String errorMsg) {
                                    FTSDKUtils.logD("onPaySuccess orderId:" + productOrderId);
                                    FTSDKUtils.logD("onPaySuccess orderNo:" + orderNo);
                                    FTSDKUtils.logD("onPaySuccess errorMessage:" + errorMsg);
                                    if (sdkPayListener != null) {
                                        sdkPayListener.payCancel();
                                    }

                                }
                            });
                        } else {
                            try {
                                // Built by hand with resultCode -1 and message fail for an order
                                // reply that lacks an orderId or productId.
                                JSONObject failInfo = new JSONObject();
                                failInfo.put("resultCode", -1);
                                failInfo.put("message", "fail");
                                sdkPayListener.payFail(failInfo.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void payFail(String payInfo) {
                        FTSDKUtils.logD("payFail:" + payInfo);
                        if (sdkPayListener != null) {
                            sdkPayListener.payFail(FTSDKUtils.payInfoToJson(-1, "fail"));
                        }
                    }

                    @Override
                    public void payCancel() {
                        FTSDKUtils.logD("payCancel");
                        sdkPayListener.payCancel();
                    }
                });
            }
        });
    }


    /**
     * Opens the SDK's user center, whose exit and bind changes reach the callback set in init.
     */
    public void uerCenter(Activity activity) {
        FTSDKUtils.logD("");
        sdkInstance.enterUserCenter(activity);
    }

    /**
     * Reports success to the listener at once without calling the SDK; with a null listener
     * nothing happens.
     */
    public void sdkExit(final Activity activity, final SDKExitListener listener) {
        FTSDKUtils.logD("sdkExit");
        if (listener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("resultCode", 1);
                jsonObject.put("message", "success");
                listener.exitSuccess(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Forwards the content URL and hashtag unchanged to the SDK's Facebook share.
     */
    public void facebookShare(final Activity activity, String contenturl, String hashtag) {
        FTSDKUtils.logD("facebookShare");
        sdkInstance.callFacebookShare(activity, contenturl, hashtag);
    }


    /**
     * Only logs; the intent is not passed to the SDK.
     */
    public void onNewIntent(Intent intent) {
        FTSDKUtils.logD("onNewIntent");
    }

    public void onCreate(Activity activity) {
        sdkInstance.onCreate(activity);
        FTSDKUtils.logD("onCreate");
    }

    public void onStart(Activity activity) {
        FTSDKUtils.logD("onStart");
        sdkInstance.onStart(activity);
    }

    public void onReStart(Activity activity) {
        FTSDKUtils.logD("onRestart");
    }

    /**
     * Resume, stop and destroy go to both the SDK and the customer-service plugin, while create,
     * start and pause go to the SDK only.
     */
    public void onResume(Activity activity) {
        FTSDKUtils.logD("onResume");
        sdkInstance.onResume(activity);
        QKCustomService.getInstance().onResume(activity);
    }


    public void onPause(Activity activity) {
        FTSDKUtils.logD("onPause");
        sdkInstance.onPause(activity);
    }


    public void onStop(Activity activity) {
        FTSDKUtils.logD("onStop");
        sdkInstance.onStop(activity);
        QKCustomService.getInstance().onStop(activity);
    }

    public void onDestory(Activity activity) {
        FTSDKUtils.logD("onDestory");
        sdkInstance.onDestroy(activity);
        QKCustomService.getInstance().onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FTSDKUtils.logD("onActivityResult");
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards the result to the SDK, then logs each requested permission name; the grant results
     * are not logged.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            FTSDKUtils.logD("onRequestPermissionsResult permission:" + permissions[i]);
        }

    }
}
