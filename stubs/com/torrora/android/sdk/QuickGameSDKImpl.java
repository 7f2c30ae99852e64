// Stand-in for the sign-in and billing SDK's implementation class: only the setting that
// MirroredPreferences reads.
package com.torrora.android.sdk;

public class QuickGameSDKImpl {
    /** When true, the SDK's login info is mirrored to a path shared by its apps. */
    public static boolean isUseSharePath = false;
}
