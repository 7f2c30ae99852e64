// Stand-in for the sign-in and billing SDK's login outcome: 1 success, 2 cancel, else failure.
package com.torrora.android.sdk.model;

public class QGUserHolder {
    private final int stateCode;

    public QGUserHolder(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }
}
