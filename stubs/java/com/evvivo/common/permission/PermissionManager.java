/* Stand-in for the commercial AR SDK under com.evvivo (not on Maven): called members only. It renders nothing and runs no JavaScript. */
package com.evvivo.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Asks for Android permissions and tells the callback whether they were granted. */
public class PermissionManager {
    public interface PermissionManagerCallback {
        void permissionsGranted(int requestCode);

        void permissionsDenied(String[] deniedPermissions);

        void showPermissionRationale(int requestCode, String[] permissions);
    }

    private final Map<Integer, PermissionManagerCallback> pending = new HashMap<>();
    private final Map<Integer, Activity> activities = new HashMap<>();

    public void checkPermissions(Activity activity, String[] permissions, int requestCode,
            PermissionManagerCallback callback) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callback.permissionsGranted(requestCode);
            return;
        }
        pending.put(requestCode, callback);
        activities.put(requestCode, activity);
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.showPermissionRationale(requestCode, missing.toArray(new String[0]));
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** The user agreed to the rationale: ask for the permissions now. */
    public void positiveRationaleResult(int requestCode, String[] permissions) {
        Activity activity = activities.get(requestCode);
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManagerCallback callback = pending.remove(requestCode);
        activities.remove(requestCode);
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.permissionsGranted(requestCode);
        } else {
            callback.permissionsDenied(denied.toArray(new String[0]));
        }
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
