/*
 * Sends the game's order request as a form POST to the URL held in the application meta-data and
 * reports the outcome to a payment listener. The network work runs on a new thread, and the
 * listener is always called back on the UI thread through the activity. Any HTTP status but 200,
 * or any exception, ends in payFail with the response body or the exception text.
 */
package com.ft.android.sdk.utils;

import android.app.Activity;

import com.ft.android.sdk.Listener.SDKPayListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests of the game's order server.
 */
public class BaseSDKHttpRequset {

    /**
     * Posts the order request to the server named by the SDKOrderUrl meta-data, off the UI thread.
     * On the UI thread, the server's order JSON (orderId, productId) goes to paySuccess, and a
     * refusal or an error to payFail.
     */
    public static void getUUOrder(final Activity activity, String userId, String serverId, String productId, String productName, String price, String gameCustomInfo, final SDKPayListener listener) {
        // A missing entry gives "", and new URL("") then throws, so the caller gets payFail with
        // that exception's text.
        final String url = FTSDKUtils.getMetaParam(activity, "SDKOrderUrl");
        // Each value is URL-encoded in UTF-8, so userId "u 1" is sent as userId=u+1 and a null
        // value as an empty field.
        final String body = "userId=" + encode(userId) + "&serverId=" + encode(serverId)
                + "&productId=" + encode(productId) + "&productName=" + encode(productName)
                + "&price=" + encode(price) + "&gameCustomInfo=" + encode(gameCustomInfo);
        // Android refuses network calls on the main thread, so the request runs on its own thread.
        new Thread(new Runnable() {
            public void run() {
                // Stays false if anything below throws, which routes the caught exception's text
                // to payFail.
                boolean ok = false;
                String answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Only 200 counts as success; 201 or any other status goes to payFail.
                    ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    // A failing status is read from the error stream, which can be null; read then
                    // gives "".
                    answer = read(ok ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                } catch (Exception e) {
                    answer = e.toString();
                }
                FTSDKUtils.logD("getUUOrder answer:" + answer);
                // The inner Runnable needs final copies of the two results.
                final boolean success = ok;
                final String result = answer;
                // The listener always runs on the UI thread, whether the request worked or not.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (success) {
                            listener.paySuccess(result);
                        } else {
                            listener.payFail(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty string; an encoding failure also yields "".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[1024];
            // Copies 1024-byte chunks until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        // The body is decoded as UTF-8 whatever the server's Content-Type says.
        return bytes.toString("UTF-8");
    }
}
