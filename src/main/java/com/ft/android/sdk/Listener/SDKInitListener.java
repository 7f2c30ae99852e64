/*
 * Init callbacks; each gets a JSON string with resultCode and message.
 */
package com.ft.android.sdk.Listener;

public interface SDKInitListener {
    void initSuccess(String result);

    void initFail(String result);
}
