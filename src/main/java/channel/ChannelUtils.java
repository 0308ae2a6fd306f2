package channel;

import android.content.Context;

/**
 * The install channel, taken from the channel settings at start; debug builds report "debug".
 */
public class ChannelUtils {
    private static String channel;

    public static void init(Context context, boolean debug) {
        channel = debug ? "debug" : ChannelHelper.getChannel(context);
    }

    public static String getChannel(Context context) {
        if (channel == null) channel = ChannelHelper.getChannel(context);
        return channel;
    }
}
