/*
 * Payment callbacks; success and failure get strings, cancel gets nothing.
 */
package com.ft.android.sdk.Listener;

public interface SDKPayListener {
    void paySuccess(String result);

    void payFail(String result);

    void payCancel();
}
