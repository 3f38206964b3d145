package com.duowan.tqyx;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On SDK 35 ActivityThread.performLaunchActivity (used by ActivityGroup's LocalActivityManager)
 * asks SdkSandboxActivityAuthority whether the intent is an SDK-sandbox one, which dereferences
 * ActivityThread.mSystemContext (null under Robolectric) and IPackageManager.getSdkSandboxPackageName
 * (unsupported by Robolectric). No app intent is a sandbox intent, so answer false.
 * Registered for every test in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
