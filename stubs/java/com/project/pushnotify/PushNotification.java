// Stand-in for PushNotification (com.project.pushnotify): whether the running Android version
// asks for the notification permission at run time (API 33, TIRAMISU, and later).
package com.project.pushnotify;

import android.os.Build;

public class PushNotification {
    public static boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
