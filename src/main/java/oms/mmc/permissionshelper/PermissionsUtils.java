/*
 * Keeps one activity and one PermissionCallback, which the several equivalent setters write. Each
 * request checks every permission with ContextCompat and asks the system only for the missing
 * ones: activity requests go through ActivityCompat and fragment requests through the fragment.
 * The host must pass the system's answer to onRequestPermissionsResult or handleResult, and only
 * that path can report onDenied. Attach the callback before requesting, because the already-held
 * path calls it at once.
 */
package oms.mmc.permissionshelper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import bo.PermissionCallback;

/**
 * Asks for runtime permissions for an activity and tells the attached callback the answer: granted
 * when every permission is held (at once when they already are), else the refused ones.
 */
public class PermissionsUtils {
    private Activity activity;
    /**
     * Shared by both request paths and the result handler; while it is null, answers are dropped
     * without a sign.
     */
    private PermissionCallback callback;

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Chainable form; attachCallback and setPermissionListener set the same field without
     * returning this.
     */
    public PermissionsUtils setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionsUtils attachTo(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionsUtils setContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void setPermissionListener(PermissionCallback callback) {
        this.callback = callback;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** Like requestPermission; names are the permissions' names for the user, not shown here. */
    public void requestPermissions(Activity activity, int requestCode, String[] names, String... permissions) {
        requestPermission(activity, requestCode, permissions);
    }

    /**
     * This also replaces the stored activity. When every permission is already held, or none is
     * given, onGranted fires synchronously and no dialog appears. For example, asking for CAMERA
     * and LOCATION with CAMERA held asks the system for LOCATION only.
     */
    public void requestPermission(Activity activity, int requestCode, String... permissions) {
        this.activity = activity;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted();
        } else {
            // The requestCode goes to the system, but the result handler never compares it, so any
            // answer passed in reaches the current callback.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Asks through the fragment, so its onRequestPermissionsResult gets the answer (to hand on here);
     * a fragment that is a PermissionCallback becomes the callback.
     */
    public void requestPermissions(androidx.fragment.app.Fragment fragment, int requestCode, String... permissions) {
        if (fragment instanceof PermissionCallback) callback = (PermissionCallback) fragment;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // requireContext throws when the fragment is not attached, so this may only be called
            // while it is.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted();
        } else {
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // A permission with no matching grant entry counts as denied; e.g. permissions [A, B] with
        // results [GRANTED] gives denied [B].
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array, which Android sends when the request is interrupted, reports
        // nothing rather than granting.
        if (callback == null || permissions.length == 0) return;
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
