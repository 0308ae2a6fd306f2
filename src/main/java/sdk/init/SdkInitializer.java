/*
 * Calls an internal method of the SDK class Aa once with a fixed string argument.
 */
package sdk.init;

import com.mbridge.msdk.foundation.same.net.Aa;

import java.lang.reflect.Method;

public class SdkInitializer {

    public static void initialize() {
        try {
            Aa aa = new Aa();
            // Calls the SDK's private method "b" through reflection
            Method method = aa.getClass().getDeclaredMethod("b", String.class);
            method.setAccessible(true);
            method.invoke(aa, "Y+H6DFttYrPQYcIT+F2F+F5/Hv==");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
