// Stand-in for ShareSDK (cn.sharesdk, not served): a share target; no platform client exists here, so a share reports an error.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's app is installed and usable; never here. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share() {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException("sharing to " + name + " is not available"));
        }
    }
}
