package com.housingfund.visual.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for the camera permission and reports the outcome to the activity, which must implement
 * {@link OnPersimmionListener}.
 */
public class PersimmionUtils {

    public static final int REQUEST_CODE = 8738;

    /**
     * Requests CAMERA with code 8738, or reports success at once when it is already granted (or
     * the system grants it at install, before Android 6).
     */
    public static void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
            return;
        }
        ((OnPersimmionListener) activity).onPermissionResult(REQUEST_CODE, null);
    }

    /**
     * Reports the request code with the first denied permission, or null when all were granted.
     * An interrupted request (no results) counts as CAMERA denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        String denied = grantResults.length == 0 ? Manifest.permission.CAMERA : null;
        for (int i = 0; i < grantResults.length && denied == null; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
            }
        }
        ((OnPersimmionListener) activity).onPermissionResult(requestCode, denied);
    }

    public interface OnPersimmionListener {
        void onPermissionResult(int requestCode, String failedPermission);
    }
}
