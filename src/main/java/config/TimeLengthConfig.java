/*
 * Holds one shared string constant used as a time-length key.
 */
package config;

public class TimeLengthConfig {
    public static String timeLengthKey = "Lingji_Dade_TimeLength";
}
