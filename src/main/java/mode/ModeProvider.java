package mode;

import android.content.Context;

import java.util.Locale;

/**
 * The market channel a new install starts in, from the device's locale: 1 mainland China, 2
 * Taiwan, Hong Kong and Macau, 3 Malaysia, 4 Singapore, 5 everywhere else.
 */
public class ModeProvider {
    public static int getMode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        switch (locale.getCountry()) {
            case "CN":
                return 1;
            case "TW":
            case "HK":
            case "MO":
                return 2;
            case "MY":
                return 3;
            case "SG":
                return 4;
            default:
                return 5;
        }
    }
}
