package bo;

/** The answer to a permission request: all granted, or the permissions refused. */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String[] deniedPermissions);
}
