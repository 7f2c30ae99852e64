/*
 * Callback for the SDK's exit; exitSuccess gets a JSON result string.
 */
package com.ft.android.sdk.Listener;

public interface SDKExitListener {
    void exitSuccess(String result);
}
