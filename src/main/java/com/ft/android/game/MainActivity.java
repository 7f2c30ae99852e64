/*
 * Runs the game as a Cordova page and keeps the game SDK in step with the activity. onCreate loads
 * launchUrl, starts SDKImplement's init and then hands on onCreate. Each overridden lifecycle
 * callback, new intent, activity result and permission result goes to the same SDKImplement
 * singleton right after the superclass has handled it. The init outcome is only written to the
 * FTSDK log.
 */
package com.ft.android.game;

import android.content.Intent;
import android.os.Bundle;

import com.ft.android.sdk.Listener.SDKInitListener;
import com.ft.android.sdk.implement.SDKImplement;
import com.ft.android.sdk.utils.FTSDKUtils;

import org.apache.cordova.CordovaActivity;

/**
 * Shows the game's page and hands the activity's lifecycle to the game SDK.
 */
public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is asked for before the SDK starts, so the page's loading does not wait on
        // init.
        loadUrl(launchUrl);
        // The listener may run after onCreate returns: the tests see the result only once the main
        // looper runs a posted task. A failed init is tried again within about 3 s.
        SDKImplement.getInstance().init(this, new SDKInitListener() {
            @Override
            public void initSuccess(String result) {
                FTSDKUtils.logD("initSuccess: " + result);
            }

            @Override
            public void initFail(String result) {
                FTSDKUtils.logD("initFail: " + result);
            }
        });
        // The SDK's onCreate hand-off comes after init is started, so it runs whether or not init
        // has reported yet.
        SDKImplement.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKImplement.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKImplement.getInstance().onReStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKImplement.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKImplement.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKImplement.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDKImplement.getInstance().onDestory(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKImplement.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SDKImplement.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKImplement.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
