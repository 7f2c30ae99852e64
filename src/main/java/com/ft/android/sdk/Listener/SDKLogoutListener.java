/*
 * Logout callbacks; the tests show success gets resultCode 1 JSON.
 */
package com.ft.android.sdk.Listener;

public interface SDKLogoutListener {
    void logoutSuccess(String result);

    void logoutFail(String result);
}
