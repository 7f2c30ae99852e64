// Stand-in for the customer-service plug-in: no service is linked in, so customer service is a
// plain dialog showing the user's and role's fields.
package com.qk.plugin.customservice;

import android.app.Activity;
import android.app.AlertDialog;

public class QKCustomService {
    private static QKCustomService mInstance;

    public static QKCustomService getInstance() {
        if (mInstance == null) {
            mInstance = new QKCustomService();
        }
        return mInstance;
    }

    public void launch(Activity activity, CustomServiceBean bean) {
        showCustomService(activity, bean);
    }

    public void showCustomService(Activity activity, CustomServiceBean bean) {
        String fields = "uid: " + bean.getUid() + "\nusername: " + bean.getUsername()
                + "\nrole: " + bean.getRoleName() + " (" + bean.getRoleId() + ")"
                + "\nvip: " + bean.getVipLevel() + "\nbalance: " + bean.getRoleBalance()
                + "\nparty: " + bean.getRolePartyName() + "\nserver: " + bean.getRoleServerName()
                + "\nproduct: " + bean.getProductCode();
        new AlertDialog.Builder(activity).setTitle("Customer service").setMessage(fields)
                .setPositiveButton("Close", null).show();
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
