/*
 * Converts between simplified and traditional Chinese with two ICU transliterators, each built on
 * first use and then reused. The complToSimple, convert and t2Cn names all lead to the
 * traditional-to-simplified direction.
 */
package oms.mmc.util;

import android.icu.text.Transliterator;

/**
 * Traditional and simplified Chinese, one into the other, by the platform's ICU transliterators.
 * Null stays null.
 */
public class ChineseConverter {
    /**
     * Built on demand by simple() and traditional(); read them only through those methods.
     */
    private static Transliterator toSimple;
    private static Transliterator toTraditionalChars;

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return the
     * cached one.
     */
    private static synchronized Transliterator simple() {
        if (toSimple == null) toSimple = Transliterator.getInstance("Traditional-Simplified");
        return toSimple;
    }

    private static synchronized Transliterator traditional() {
        if (toTraditionalChars == null) toTraditionalChars = Transliterator.getInstance("Simplified-Traditional");
        return toTraditionalChars;
    }

    /** Traditional to simplified. */
    public static String toSimplified(String text) {
        return text == null ? null : simple().transliterate(text);
    }

    public static String toTraditional(String text) {
        return text == null ? null : traditional().transliterate(text);
    }

    public static String complToSimple(String text) {
        return toSimplified(text);
    }

    public static String convert(String text) {
        return toSimplified(text);
    }

    public static String t2Cn(String text) {
        return toSimplified(text);
    }
}
