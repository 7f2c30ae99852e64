/*
 * Gives the page's bridge one lazily created entry point whose methods each pass their call
 * straight to the SDKImplement singleton. Most calls hand on the activity and role or listener
 * unchanged. Payment adds the currency read from the application meta-data and reorders the
 * arguments for SDKImplement.pay.
 */
package com.ft.android.sdk.implement;

import android.app.Activity;

import com.ft.android.sdk.Listener.SDKLoginListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.Listener.SDKPayListener;
import com.ft.android.sdk.utils.FTSDKUtils;

/**
 * The game SDK's facade that the page's bridge calls; each call is handed to SDKImplement.
 */
public class SDKExternalInterface {

    private static SDKExternalInterface mInstance;

    public static SDKExternalInterface getInstance() {
        // The instance is made on first use and kept for the process, so every caller shares it.
        if (mInstance == null) {
            mInstance = new SDKExternalInterface();
        }
        return mInstance;
    }

    public void SDKLogin(SDKLoginListener listener, Activity activity, String extension) {
        SDKImplement.getInstance().login(activity, listener);
    }

    public void SetSDKLogoutListener(SDKLogoutListener listener) {
        SDKImplement.getInstance().SetSDKLogoutListener(listener);
    }

    public void SDKUserCenter(Activity activity, String extension) {
        SDKImplement.getInstance().uerCenter(activity);
    }

    /**
     * chargeMoney is the price and chargeAmount the diamond rate.
     */
    public void SDKPay(SDKPayListener listener, Activity activity, String serverId, String gameId, String userId, String productId, String gameCustomInfo, String chargeMoney, String chargeAmount, String productName, String productFlag, String payOrderType) {
        // getMetaParam gives "" when the meta-data entry is absent, so pay then gets an empty
        // currency rather than null.
        String currency = FTSDKUtils.getMetaParam(activity, "TalkingData_Currency");
        // pay takes its arguments in its own order, with userId and payOrderType ahead of
        // serverId, so keep this mapping in step when either signature changes.
        SDKImplement.getInstance().pay(activity, userId, payOrderType, serverId, productId, gameCustomInfo, chargeMoney, chargeAmount, currency, productName, productFlag, listener);
    }

    public void SDKRoleInfoUpdate(Activity activity, String roleInfo) {
        SDKImplement.getInstance().SDKRoleInfoUpdate(activity, roleInfo);
    }

    public void SDKCreateRole(Activity activity, String roleInfo) {
        SDKImplement.getInstance().createRole(activity, roleInfo);
    }

    public void SDKEnterGame(Activity activity, String roleInfo) {
        SDKImplement.getInstance().enterGame(activity, roleInfo);
    }

    public void SDKService(Activity activity) {
        SDKImplement.getInstance().SDKService(activity);
    }
}
