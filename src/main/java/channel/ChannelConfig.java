package channel;

/**
 * The market channel this build is published on (the same value as UMENG_CHANNEL in
 * assets/app.properties).
 */
public class ChannelConfig {
    public static final String CHANNEL = "gm";
}
