/*
 * Holds five boolean switches for a plugin module, all false until set. RouteLauncher.launch reads
 * isEnabled and registers nothing while it is false, so a caller must call setEnabled(true) before
 * launching.
 */
package route;

/**
 * Switches of a plugin module started through {@link RouteLauncher}.
 */
public class RouteConfig {
    /**
     * A new config starts disabled, which makes RouteLauncher.launch return before its first
     * registration.
     */
    private boolean enabled;
    private boolean cacheEnabled;
    private boolean logEnabled;
    private boolean debugEnabled;
    private boolean preload;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }
}
