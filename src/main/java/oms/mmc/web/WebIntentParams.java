/*
 * Carries the options a web screen is opened with across a Bundle as a Parcelable. Callers fill it
 * through the setters before sending it. The Parcel constructor then rebuilds it by reading values
 * in exactly the order writeToParcel writes them: twelve strings, the key array, the platform int,
 * then six flags of one byte each. CREATOR is the entry point Android uses to rebuild the object.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web screen is opened with: the page, its title and bar options, and the app, channel,
 * product and user values the page and its pay bridge read. Passed in a Bundle as a Parcelable.
 */
public class WebIntentParams implements Parcelable {
    /**
     * url through userId go through writeString/readString, which carry null, so an unset string
     * comes back null rather than empty.
     */
    private String url;
    private String title;
    private String source;
    private String channel;
    private String payVersion;
    private String userAgent;
    private String appId;
    private String appCode;
    private String appVersion;
    private String productId;
    private String productContent;
    private String userId;
    /**
     * Sent with writeStringArray and rebuilt with createStringArray, so a null array comes back
     * null and a set one comes back as a new array.
     */
    private String[] productKeys;
    private int platform;
    private boolean showSslWarning;
    private boolean gmMode;
    private boolean isGm;
    private boolean showTitleBar;
    private boolean showShare;
    private boolean showMenu;

    public WebIntentParams() {
    }

    /**
     * Parcel stores no field names, only a sequence of values. Adding, dropping or reordering one
     * read without the matching write shifts every later value. For example, a string would be
     * read where the platform int was written.
     */
    protected WebIntentParams(Parcel in) {
        url = in.readString();
        title = in.readString();
        source = in.readString();
        channel = in.readString();
        payVersion = in.readString();
        userAgent = in.readString();
        appId = in.readString();
        appCode = in.readString();
        appVersion = in.readString();
        productId = in.readString();
        productContent = in.readString();
        userId = in.readString();
        productKeys = in.createStringArray();
        platform = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        showSslWarning = in.readByte() != 0;
        gmMode = in.readByte() != 0;
        isGm = in.readByte() != 0;
        showTitleBar = in.readByte() != 0;
        showShare = in.readByte() != 0;
        showMenu = in.readByte() != 0;
    }

    /**
     * This order is the wire format and must match the Parcel constructor line for line; flags is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(channel);
        dest.writeString(payVersion);
        dest.writeString(userAgent);
        dest.writeString(appId);
        dest.writeString(appCode);
        dest.writeString(appVersion);
        dest.writeString(productId);
        dest.writeString(productContent);
        dest.writeString(userId);
        dest.writeStringArray(productKeys);
        dest.writeInt(platform);
        // Booleans are written as one byte each: 1 for true, 0 for false.
        dest.writeByte((byte) (showSslWarning ? 1 : 0));
        dest.writeByte((byte) (gmMode ? 1 : 0));
        dest.writeByte((byte) (isGm ? 1 : 0));
        dest.writeByte((byte) (showTitleBar ? 1 : 0));
        dest.writeByte((byte) (showShare ? 1 : 0));
        dest.writeByte((byte) (showMenu ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static field by its name CREATOR when unparcelling.
     * createFromParcel hands the Parcel to the protected constructor; newArray only allocates an
     * array of nulls for the framework to fill.
     */
    public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
        @Override
        public WebIntentParams createFromParcel(Parcel in) {
            return new WebIntentParams(in);
        }

        @Override
        public WebIntentParams[] newArray(int size) {
            return new WebIntentParams[size];
        }
    };

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getPayVersion() { return payVersion; }
    public String getUserAgent() { return userAgent; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public String getAppVersion() { return appVersion; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductContent() { return productContent; }
    public void setUserId(String userId) { this.userId = userId; }
    /**
     * Stores the caller's array itself, so changes the caller makes to it before parcelling show
     * up in what is written.
     */
    public void setProductKeys(String[] productKeys) { this.productKeys = productKeys; }
    public void setPlatform(int platform) { this.platform = platform; }
    public boolean isShowSslWarning() { return showSslWarning; }
    /** The same flag as isShowSslWarning: the page warns on SSL errors instead of going on. */
    public boolean isSslCheckEnabled() { return showSslWarning; }
    public void setGmMode(boolean gmMode) { this.gmMode = gmMode; }
    /**
     * gmMode and isGm are separate fields, each written as its own byte.
     */
    public void setIsGm(boolean isGm) { this.isGm = isGm; }
    public void setShowTitleBar(boolean showTitleBar) { this.showTitleBar = showTitleBar; }
    public void setShowShare(boolean showShare) { this.showShare = showShare; }
    public void setShowMenu(boolean showMenu) { this.showMenu = showMenu; }
}
