// Stand-in for the sign-in and billing SDK's signed-in user.
package com.torrora.android.sdk.bean;

public class QGUserData {
    private final String uid, userName, token;

    public QGUserData(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
