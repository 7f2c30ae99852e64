/*
 * Robolectric tests that start MainActivity with ActivityController.setup, find its
 * CordovaWebView, finish the page load by hand and fetch the JSBridge plug-in. Each test then
 * drives the page's actions through call, which runs the plug-in's execute and idles the main
 * looper so posted answers arrive. Payment tests run OrderServer on the port of the SDKOrderUrl
 * meta-data and poll with await, since the order request runs on its own thread. SDKImplement,
 * QuickGameManager and JSBridge's static lastClickTime outlive each test, so the pay test resets
 * the paid flag in finally and bypasses the tap delay.
 */
package com.ft.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ft.android.game.server.OrderServer;
import com.ft.android.sdk.Listener.SDKExitListener;
import com.ft.android.sdk.Listener.SDKInitListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.implement.SDKImplement;
import com.ft.android.sdk.utils.FTSDKUtils;
import com.sun.net.httpserver.HttpServer;
import com.torrora.android.sdk.QuickGameManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.apache.cordova.jsbridge.JSBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app as its users start it: MainActivity, and the page's actions through the JSBridge plug-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * %s is the roleName, so each dialog shows which role action set the cached role.
     */
    private static final String ROLE = "{\"userId\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"%s\",\"roleLevel\":\"5\",\"serverName\":\"s1\",\"serverId\":\"1\",\"vipLevel\":\"2\"}";
    /**
     * %s is the productId; an empty one makes OrderServer refuse the order with 400.
     */
    private static final String ORDER = "{\"userId\":\"u1\",\"gameId\":\"g1\",\"serverId\":\"1\",\"chargeMoney\":\"0.99\",\"chargeAmount\":\"100\",\"productId\":\"%s\",\"productName\":\"100 gems\",\"gameCustomInfo\":\"extra\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CordovaWebView webView;
    private CordovaPlugin bridge;

    @Before
    public void start() {
        // setup runs create, start, postCreate, resume and visible, so MainActivity's onCreate has
        // already started the SDK init.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The test relies on the engine view being the content view's first child.
        webView = ((CordovaWebViewEngine.EngineView) content.getChildAt(0)).getCordovaWebView();
        // the page finishes loading, as on a device, so Cordova's load timeout stays quiet
        WebView view = (WebView) webView.getView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, webView.getUrl(), null);
        client.onPageFinished(view, webView.getUrl());
        // Plug-ins are looked up by their configured service name.
        bridge = webView.getPluginManager().getPlugin("JSBridge");
        // Runs tasks posted during start, such as the init listener, so its log line is there for
        // the first test.
        idle();
    }

    private static void idle() {
        // Runs every main-looper task that is due now; delayed tasks wait for the clock to move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the plug-in as Cordova does for the page; the answers that reach the page gather in the list. */
    private List<PluginResult> call(String action, String message) throws Exception {
        final List<PluginResult> results = new ArrayList<>();
        // A result is recorded only while the context is unfinished, so a callback the plug-in
        // keeps can gather later results, while one that is closed drops them.
        boolean handled = bridge.execute(action, new JSONArray().put(message), new CallbackContext("id", webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                if (!isFinished()) {
                    results.add(result);
                }
                super.sendPluginResult(result);
            }
        });
        // execute gives false for an action the plug-in does not know.
        assertTrue(action + " handled", handled);
        // Lets answers posted to the main looper land in the list before it is returned.
        idle();
        return results;
    }

    /** Waits for the order server's answer, which comes back on the main looper. */
    private static PluginResult await(List<PluginResult> results) throws InterruptedException {
        // Polls for up to 500 × 10 ms = 5 s, idling each turn because runOnUiThread posts the
        // listener's call to the main looper.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Exactly one answer must reach the page.
        assertEquals(1, results.size());
        return results.get(0);
    }

    /** The page's next tap comes more than 3 s after the last one. */
    private static void tapLater() throws Exception {
        // Read by reflection, so renaming the static field breaks this test; setLong gets null
        // because the field is static.
        Field lastClickTime = JSBridge.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Four seconds back puts the last tap outside the 3 s window.
        lastClickTime.setLong(null, System.currentTimeMillis() - 4000);
    }

    private static String dialogText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private List<String> sdkLog() {
        List<String> messages = new ArrayList<>();
        // FTSDK is the tag FTSDKUtils logs under.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FTSDK")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startLoadsThePageInitsTheSdkAndHandsOnTheLifecycle() {
        assertEquals("https://localhost/index.html", webView.getUrl());
        assertTrue(bridge instanceof JSBridge);
        assertTrue(sdkLog().contains("initSuccess: {\"resultCode\":1,\"message\":\"success\"}"));

        // Drives the rest of the lifecycle so each step's hand-off shows up in the SDK log.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        // The loop below checks only that each name was logged, not their order.
        controller.pause().stop().destroy();
        for (String step : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult permission:android.permission.CAMERA", "onDestory"}) {
            assertTrue(step, sdkLog().contains(step));
        }
    }

    @Test
    public void initWithoutAProductCodeFailsAndTriesAgain() {
        // This is the live Bundle that getMetaParam reads, so changes here reach the SDK at once;
        // a copy is kept to restore it.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        Bundle manifestValues = new Bundle(metaData);
        metaData.remove("SDKProductCode");
        final List<String> results = new ArrayList<>();
        SDKImplement.getInstance().init(activity, new SDKInitListener() {
            @Override
            public void initSuccess(String result) {
                results.add(result);
            }

            @Override
            public void initFail(String result) {
                results.add(result);
            }
        });
        // Runs just the posted init result, so the retry cannot run yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("[{\"resultCode\":-1,\"message\":\"fail\"}]", results.toString());
        // The retry is delayed, so nothing is due right after the failure.
        assertTrue("no retry at once", shadowOf(Looper.getMainLooper()).isIdle());

        metaData.putAll(manifestValues);
        // Moving the clock 3 s runs the delayed retry, which now finds the product code; retries
        // append, so the last result is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("{\"resultCode\":1,\"message\":\"success\"}", results.get(results.size() - 1));
    }

    @Test
    public void sdkLoginGivesThePageTheGuestsLogin() throws Exception {
        // The first result is the login JSON built from uid, token, channelId, appId and
        // extension.
        JSONObject login = new JSONObject(call("sdkLogin", "").get(0).getStrMessage());
        assertEquals(1, login.getInt("resultCode"));
        assertNotEquals("", login.getString("uid"));
        assertNotEquals("", login.getString("token"));
        assertEquals(2000100001, login.getInt("channelId"));
        assertEquals("20000001", login.getString("appId"));
    }

    @Test
    public void aLogoutChosenInTheUserCenterReachesTheKeptCallback() throws Exception {
        // The login callback is closed after its answer, so a logout from the user center must not
        // add to it.
        List<PluginResult> login = call("sdkLogin", "");
        call("sdkUserCenter", "");
        // Choosing the dialog's positive button logs the user out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("the page kept no logout callback yet", 1, login.size());

        call("sdkLogin", "");
        // sdkLogout answers nothing at once; it keeps the callback for a later logout.
        List<PluginResult> logout = call("sdkLogout", "");
        assertTrue(logout.isEmpty());

        call("sdkUserCenter", "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The kept callback gets the logout from the user center as OK.
        assertEquals(PluginResult.Status.OK.ordinal(), logout.get(0).getStatus());
        assertEquals("{\"resultCode\":1,\"message\":\"success\"}", logout.get(0).getStrMessage());
    }

    @Test
    public void sdkPayAsksTheOrderServerThenTheSdk() throws Exception {
        HttpServer server = OrderServer.start(new URL(FTSDKUtils.getMetaParam(activity, "SDKOrderUrl")).getPort());
        try {
            tapLater();
            // The order server accepts, but the unpaid SDK still answers ERROR with a string
            // resultCode.
            PluginResult unpaid = await(call("sdkP", String.format(ORDER, "gem100")));
            assertEquals(PluginResult.Status.ERROR.ordinal(), unpaid.getStatus());
            assertEquals("{\"resultCode\":\"-1\"}", unpaid.getStrMessage());

            QuickGameManager.getInstance().setPaid(true);
            tapLater();
            PluginResult paid = await(call("sdkP", String.format(ORDER, "gem100")));
            assertEquals(PluginResult.Status.OK.ordinal(), paid.getStatus());
            assertEquals("{\"resultCode\":1,\"message\":\"success\"}", paid.getStrMessage());

            tapLater();
            // An empty productId makes the server answer 400, so the page gets ERROR.
            PluginResult refused = await(call("sdkP", String.format(ORDER, "")));
            assertEquals(PluginResult.Status.ERROR.ordinal(), refused.getStatus());

            tapLater();
            // An empty message fails at once without reaching the server.
            assertEquals(PluginResult.Status.ERROR.ordinal(), call("sdkP", "").get(0).getStatus());

            // No tapLater here, so this tap falls within 3 s of the last and gets no answer even
            // after 300 ms.
            List<PluginResult> secondTap = call("sdkP", String.format(ORDER, "gem100"));
            Thread.sleep(300);
            idle();
            assertTrue(secondTap.isEmpty());
        } finally {
            // Puts the shared paid flag back so other tests start unpaid, and frees the port.
            QuickGameManager.getInstance().setPaid(false);
            server.stop(0);
        }
    }

    @Test
    public void roleActionsCacheTheRoleThatCustomerServiceShows() throws Exception {
        // Logs in first so the dialogs can show the uid.
        String uid = new JSONObject(call("sdkLogin", "").get(0).getStrMessage()).getString("uid");

        // enterGame answers nothing but shows a dialog with the role and uid.
        assertTrue(call("enterGame", String.format(ROLE, "Entered")).isEmpty());
        assertTrue(dialogText().contains("role: Entered (r1)"));
        assertTrue(dialogText().contains("uid: " + uid));
        call("sdkUserCenter", "");
        assertTrue("the SDK got the entered role", dialogText().contains("role: Entered"));

        // Each role action replaces the cached role, which sdkService then shows.
        call("createRole", String.format(ROLE, "Created"));
        call("sdkService", "");
        assertTrue(dialogText().contains("role: Created (r1)"));

        call("roleInfoUpdate", String.format(ROLE, "Updated"));
        call("sdkService", "");
        assertTrue(dialogText().contains("role: Updated (r1)"));
        // The product code shown comes from the application meta-data.
        assertTrue(dialogText().contains("product: 10000001"));
    }

    @Test
    public void roleActionsRefuseAnEmptyMessage() throws Exception {
        // Each role action refuses "" with the same error text.
        for (String action : new String[]{"roleInfoUpdate", "createRole", "enterGame"}) {
            PluginResult result = call(action, "").get(0);
            assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
            assertEquals("Expected one non-empty string argument.", result.getStrMessage());
        }
    }

    @Test
    public void fanPageOpensTheFanPageUrl() throws Exception {
        call("SDKFBFanPage", "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://fanpage.example/game", intent.getDataString());
    }

    @Test
    public void sdkCallsThatNoPageActionReaches() {
        final List<String> results = new ArrayList<>();
        SDKLogoutListener listener = new SDKLogoutListener() {
            @Override
            public void logoutSuccess(String result) {
                results.add(result);
            }

            @Override
            public void logoutFail(String result) {
                results.add(result);
            }
        };
        SDKImplement.getInstance().SetSDKLogoutListener(listener);
        SDKImplement.getInstance().logout(activity, null);
        SDKImplement.getInstance().logout(activity, listener);
        SDKImplement.getInstance().sdkExit(activity, new SDKExitListener() {
            @Override
            public void exitSuccess(String result) {
                results.add(result);
            }
        });
        // The two logouts and the exit together give three success results; a logout with a null
        // listener still reaches the one set before.
        assertEquals("[{\"resultCode\":1,\"message\":\"success\"}, {\"resultCode\":1,\"message\":\"success\"}, "
                + "{\"resultCode\":1,\"message\":\"success\"}]", results.toString());

        SDKImplement.getInstance().facebookShare(activity, "https://game.example/share", "#game");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text joins the URL and the hashtag with one space.
        assertEquals("https://game.example/share #game", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
