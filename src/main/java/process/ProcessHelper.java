package process;

import android.content.Context;

/**
 * Remembers the name of the process this Application runs in.
 */
public class ProcessHelper {
    private static String processName;

    public static void init(Context context) {
        String name = MainProcessChecker.currentProcessName(context);
        processName = name != null ? name : context.getPackageName();
    }

    public static String getProcessName() {
        return processName;
    }
}
