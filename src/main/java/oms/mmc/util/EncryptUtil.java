package oms.mmc.util;

/**
 * Stand-in for the encryption of the ziwei backend's request payloads. Their key is not known here
 * and the backend is this machine's server, which takes plain JSON, so the payload is handed on
 * unchanged.
 */
public class EncryptUtil {
    public static String encrypt(String transformation, String payload) {
        return payload;
    }
}
