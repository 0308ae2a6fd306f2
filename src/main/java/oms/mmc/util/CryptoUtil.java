package oms.mmc.util;

/**
 * Stand-in for the decoding of the app backend's payloads. Their scheme is not known here and the
 * backend is this machine's server, which sends plain JSON, so the payload is handed on unchanged.
 */
public class CryptoUtil {
    public static String 解密坐标(String payload) {
        return payload;
    }
}
