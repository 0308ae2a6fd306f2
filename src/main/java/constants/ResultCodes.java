/*
 * Holds integer result code constants named after their values.
 */
package constants;

public class ResultCodes {
    public static final int CODE_ONE = 1;
    public static final int CODE_THIRTY_NINE = 39;
    public static final int CODE_ONE_HUNDRED_ONE = 101;
}
