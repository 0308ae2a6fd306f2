package mmc.fortunetelling.pray.qifutai.util;

/** Qifutai rules shared by the screens. */
public class QiFuUtil {

    /** Gods 7, 23 and 25 are enshrined together: having one counts as having them all. */
    public static boolean isSpecialId(int godId) {
        return godId == 7 || godId == 23 || godId == 25;
    }
}
