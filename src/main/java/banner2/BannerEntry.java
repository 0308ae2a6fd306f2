/*
 * Mutable banner entry holding a type, a URL and a checked flag that starts as false.
 */
package banner2;

public class BannerEntry {
    public int type;

    public String url;

    public boolean checked = false;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
