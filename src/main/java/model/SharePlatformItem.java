package model;

/** One platform of the share sheet: its ShareSDK name and the label shown for it. */
public class SharePlatformItem {
    private final String platformName;
    private final String title;

    public SharePlatformItem(String platformName, String title) {
        this.platformName = platformName;
        this.title = title;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getTitle() {
        return title;
    }
}
