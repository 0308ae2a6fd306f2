package logging;

/**
 * The weather and location modules' debug log (see Logger).
 */
public class AlcLog {

    public static void log(String msg) {
        Logger.log(msg);
    }
}
