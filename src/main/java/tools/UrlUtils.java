package tools;

import android.text.TextUtils;

/** Page addresses as the in-app browser loads and reports them. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** The page's address for the caller; none gives "". */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Addresses that are not web pages (script, file, blank page) take no extra query parameters. */
    public static boolean isSpecialUrl(String url) {
        return url != null && (url.startsWith("javascript:") || url.startsWith("file:") || url.startsWith("about:"));
    }

    /** The address to load: trimmed, and a bare host gets "http://". */
    public static String formatLoadUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        url = url.trim();
        return url.contains(":") && !url.matches("[^:/?#]+:\\d+([/?#].*)?") ? url : "http://" + url;
    }
}
