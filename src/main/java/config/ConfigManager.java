package config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Online configuration of the app, keyed by the app's config key. The config server is not
 * reached here, so a key holds only what was put into it in this process, and every read of an
 * unset key answers the caller's default.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, String> values = new HashMap<>();
    private String configKey;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigKey() {
        return configKey;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String getString(String key, String defValue) {
        String value = values.get(key);
        return value != null ? value : defValue;
    }

    public String getString(Context context, String key, String defValue) {
        return getString(key, defValue);
    }

    public String getKey(String key, String defValue) {
        return getString(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public String getValue(Context context, String key, String defValue) {
        return getString(key, defValue);
    }

    public String getConfig(Context context, String key, String defValue) {
        return getString(key, defValue);
    }
}
