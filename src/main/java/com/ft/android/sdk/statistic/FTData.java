/*
 * Records game events (activation, launch, login, role creation, entering the game, level-ups and
 * pre-payments) by turning each into an event name plus its values. Every public method ends in
 * collect, which writes one line to the FTSDK log; no state is kept between calls. One shared
 * instance is made on first use.
 */
package com.ft.android.sdk.statistic;

import android.content.Context;

import com.ft.android.sdk.utils.FTSDKUtils;

import java.util.Arrays;

/**
 * The statistics collector. No analytics service is linked in, so each event is written with its
 * values to the SDK's log.
 */
public class FTData {
    private static FTData mInstance;

    public static FTData getInstance() {
        if (mInstance == null) {
            mInstance = new FTData();
        }
        return mInstance;
    }

    public void CollectActivation(Context context) {
        // Only the package name is recorded for activation and launch.
        collect("activation", context.getPackageName());
    }

    public void CollectLaunch(Context context) {
        collect("launch", context.getPackageName());
    }

    public void CollectLogin(Context context, String userId, String channel) {
        collect("login", userId, channel);
    }

    public void CollectCreateRole(Context context, String roleInfo) {
        collect("createRole", roleInfo);
    }

    public void CollectEnterGame(Context context, String roleInfo) {
        collect("enterGame", roleInfo);
    }

    public void LevelUp(Context context, String userId, String roleId, String roleName, String serverName, String serverId, int roleLevel, int vipLevel) {
        // The int levels are boxed, so LevelUp(ctx, "u1", "r1", "Ann", "s1", "1", 5, 2) logs
        // "FTData levelUp: [u1, r1, Ann, s1, 1, 5, 2]".
        collect("levelUp", userId, roleId, roleName, serverName, serverId, roleLevel, vipLevel);
    }

    public void CollectPrePay(Context context, String orderInfo, double price, String productId, String productName, String currency, double dimondRate) {
        collect("prePay", orderInfo, price, productId, productName, currency, dimondRate);
    }

    private void collect(String event, Object... values) {
        // Arrays.toString prints a null value as null, so missing arguments still give one
        // readable line.
        FTSDKUtils.logD("FTData " + event + ": " + Arrays.toString(values));
    }
}
