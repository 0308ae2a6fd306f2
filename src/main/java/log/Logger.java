/*
 * Provides leveled logging calls that write nothing anywhere. level is never assigned in this
 * class, so it stays 0. debug, info and warn therefore always pass their level check and run
 * String.format when arguments are given. verbose, notice and fatal have empty bodies.
 */
package log;

// Output is discarded; only the level check and formatting remain.
public class Logger {

    // 日志级别
    private static int level;

    public static void verbose(String tag, String format) {

    }

    public static void debug(String tag, String format, Object... argv) {
        if (level > 0) {
            return;
        }
        if (argv.length > 0) {
            format = String.format(format, argv);
        }
    }

    public static void info(String tag, String format, Object... argv) {
        if (level > 1) {
            return;
        }
        if (argv.length > 0) {
            format = String.format(format, argv);
        }
    }

    public static void notice(String tag, String format) {

    }

    public static void warn(String tag, String format, Object... argv) {
        if (level > 2) {
            return;
        }
        if (argv.length > 0) {
            format = String.format(format, argv);
        }
    }

    public static void fatal(String tag, String format) {

    }
}
