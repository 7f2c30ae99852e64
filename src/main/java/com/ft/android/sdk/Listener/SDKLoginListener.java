/*
 * Login callbacks; success and failure get strings, cancel gets nothing.
 */
package com.ft.android.sdk.Listener;

public interface SDKLoginListener {
    void loginSuccess(String result);

    void loginCancel();

    void loginFail(String result);
}
