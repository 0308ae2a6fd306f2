package logintips;

/** Answers of the tips {@link LoginTipsHelper} shows. */
public class PermissionCallbacks {
    public interface Granted {
        void onGranted();

        void onDenied();
    }

    public interface Proceed {
        void onProceed();
    }
}
