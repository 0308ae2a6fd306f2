package format;

import android.content.Context;

import config.AppConfig;
import oms.mmc.util.ChineseConverter;

/**
 * Formats a lot's text for the page: in the traditional-Chinese setting (language type 0) it is
 * converted as the cards' titles are.
 */
public class AspectRatioHelper {
    private final Context context;

    public AspectRatioHelper(Context context) {
        this.context = context;
    }

    public CharSequence format(String text) {
        return AppConfig.getLanguageType(context) == 0 ? ChineseConverter.convert(text) : text;
    }
}
