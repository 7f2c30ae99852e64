// Stand-in for the sign-in and billing SDK's manager. No sign-in or billing service is linked in:
// login signs in a guest of this install, the user center is a plain dialog, and a payment
// answers unpaid unless a test has called setPaid(true). Answers come later on the main looper.
package com.torrora.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.utils.MirroredPreferences;

import java.util.UUID;

public class QuickGameManager {

    public interface SDKCallback {
        void onInitFinished(boolean isSuccess);

        void onLoginFinished(QGUserData userData, QGUserHolder tips);

        void onLogout();
    }

    public interface QGUserBindCallback {
        void onBindInfoChanged(String uid, boolean isBindFacebook, boolean isBindGoogle, boolean isBindEmail, boolean isBindPhone, boolean isBindKakao, boolean isBindNaver);

        void onexitUserCenter();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String productOrderId, String orderNo, String extrasParams);

        void onPayFailed(String productOrderId, String orderNo, String errorMsg);

        void onPayCancel(String productOrderId, String orderNo, String errorMsg);
    }

    private static QuickGameManager mInstance;
    private SDKCallback callback;
    private QGUserBindCallback userBindCallback;
    private String signedInUid;
    private String submittedRoleName;
    private boolean paid = false;

    public static QuickGameManager getInstance() {
        if (mInstance == null) {
            mInstance = new QuickGameManager();
        }
        return mInstance;
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Init succeeds for a non-empty product code. */
    public void init(Activity activity, String productCode, SDKCallback callback) {
        this.callback = callback;
        final boolean success = !TextUtils.isEmpty(productCode);
        later(() -> callback.onInitFinished(success));
    }

    public void setUserBindCallback(QGUserBindCallback userBindCallback) {
        this.userBindCallback = userBindCallback;
    }

    /** Signs in this install's guest, whose uid is kept in the SDK's login store, with a new token. */
    public void login(Activity activity) {
        MirroredPreferences loginInfo = new MirroredPreferences(activity, "qg_login_info");
        String uid = loginInfo.getString("uid", "");
        if (uid.isEmpty()) {
            uid = UUID.randomUUID().toString().replace("-", "");
            loginInfo.openEditor();
            loginInfo.putString("uid", uid);
            loginInfo.commit();
        }
        signedInUid = uid;
        final QGUserData userData = new QGUserData(uid, "guest", UUID.randomUUID().toString());
        later(() -> callback.onLoginFinished(userData, new QGUserHolder(1)));
    }

    public void logout(Activity activity) {
        signedInUid = null;
    }

    /**
     * A plain user center showing the user and the submitted role: the user logs out (onLogout) or
     * closes it (onexitUserCenter).
     */
    public void enterUserCenter(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("User center")
                .setMessage("uid: " + signedInUid + "\nrole: " + submittedRoleName)
                .setPositiveButton("Log out", (dialog, which) -> {
                    logout(activity);
                    callback.onLogout();
                })
                .setNegativeButton("Close", (dialog, which) -> userBindCallback.onexitUserCenter())
                .show();
    }

    /** Only a test's own call sets the payment paid; otherwise every payment answers unpaid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, final QGOrderInfo orderInfo, QGRoleInfo roleInfo, final QGPaymentCallback callback) {
        final boolean success = paid;
        final String orderNo = UUID.randomUUID().toString();
        later(() -> {
            if (success) {
                callback.onPaySuccess(orderInfo.getProductOrderId(), orderNo, orderInfo.getExtrasParams());
            } else {
                callback.onPayFailed(orderInfo.getProductOrderId(), orderNo, "not paid");
            }
        });
    }

    public void callFacebookShare(Activity activity, String contentUrl, String hashtag) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, contentUrl + " " + hashtag);
        activity.startActivity(intent);
    }

    public void setShowFloatDialog(boolean show) {
    }

    public void showFloatView(Activity activity) {
    }

    public void closeFloatView(Activity activity) {
    }

    public void submitRoleInfo(String uid, QGRoleInfo roleInfo) {
        submittedRoleName = roleInfo.getRoleName();
    }

    public void updateRoleInfo(boolean isCreateRole, QGRoleInfo roleInfo) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
