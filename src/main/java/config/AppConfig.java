package config;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.velviria.almanac.util.res.ModeUtil;

import java.util.Locale;

import user.UserManager;

public class AppConfig {

    public static String appApiUrl = "https://appapi.fortune.example/v2/";
    public static String apiUrl = "https://api.fortune.example";
    public static String sandboxUrl = "http://sandbox-api.fortune.example";

    public static String formContentType = "application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * Built once when the class loads, so later changes to appApiUrl do not reach this URL.
     */
    public static String prizeEditStatusUrl = appApiUrl + "Prize_editStatus";

    public static String payTypeKey = "newyear_pay_type";

    /** The install's market channel (see mode.ModeProvider) and its id; 0 until one is stored. */
    public static int channel;
    public static int modeId;

    /** The app's build variant: 1 is the Hong Kong edition (its own holiday artwork), 0 the standard one. */
    public static int appVariant;

    /** The user's language choice: 0 follows the system, 1 simplified, 2 traditional Chinese. */
    public static int languageIndex;
    public static int localeOption;

    /** The locale of a language choice. */
    public static Locale localeOf(Context context, int languageIndex) {
        switch (languageIndex) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            default:
                return Resources.getSystem().getConfiguration().locale;
        }
    }

    public static Locale getLocale(Context context) {
        return localeOf(context, languageIndex);
    }

    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The base context with the stored language choice applied to its resources. */
    public static Context wrap(Context base) {
        Locale locale = localeOf(base, ModeUtil.getLanguageIndex(base));
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /** The region code the API expects for a market channel (see {@link #channel}). */
    public static String getRegion(int channel) {
        switch (channel) {
            case 1:
                return "CN";
            case 2:
                return "TW";
            case 3:
                return "MY";
            case 4:
                return "SG";
            default:
                return "OTHER";
        }
    }

    public static String codeToRegion(int channel) {
        return getRegion(channel);
    }

    /** The language code requests name for a language choice: zh_cn simplified, zh_tw traditional, 0 the system's. */
    public static String codeToLanguage(int languageIndex) {
        switch (languageIndex) {
            case 1:
                return "zh_cn";
            case 2:
                return "zh_tw";
            default:
                return codeToLanguage(getDefaultLanguage(null));
        }
    }

    /** The language choice the system locale stands for: 2 for traditional Chinese, 1 otherwise. */
    /** 0 for simplified Chinese (and other languages), 1 for traditional Chinese. */
    public static int getLanguageType(Context context) {
        return util.display.DensityUtils.getLanguageType(context);
    }

    public static int getDefaultLanguage(Context context) {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? 2 : 1;
    }

    /** Keeps cached data of one language apart from another's. */
    public static String getKeySuffix(Context context) {
        return getLocale(context).toString();
    }

    /** Key of the market region in {@link #getValue}. */
    public static final String KEY_REGION = "region";

    /** A setting by key: the region code of this build's market channel for KEY_REGION, else null. */
    public static String getValue(String key) {
        return KEY_REGION.equals(key) ? getRegion(channel) : null;
    }

    /** The app's id at the pay server (the one the Application gives galmerio). */
    public static String getPluginId() {
        return galmerio.GalmerioManager.getInstance().getAppId();
    }

    /** The signed-in user's id; empty while nobody is signed in. */
    public static String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    /** Text in simplified Chinese (traditional characters converted); null stays null. */
    public static String convert(String text) {
        return oms.mmc.util.ChineseConverter.convert(text);
    }

    /** The language content requests name: the locale's language and country (zh_cn for mainland Chinese), as PrayApi sends it. */
    public static String getLanguage(android.content.Context context) {
        java.util.Locale locale = context.getResources().getConfiguration().locale;
        String lang = locale.getLanguage() + "_" + locale.getCountry();
        return "zh_CN".equals(lang) ? "zh_cn" : lang;
    }
}
