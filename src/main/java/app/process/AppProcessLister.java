/*
 * Builds a list of foreground, user-facing app processes by scanning /proc. Each directory whose
 * name is a number is treated as a pid and wrapped in an AndroidAppProcess. Directories that fail
 * that wrapper, either because it rejects them or because reading them fails, are dropped. A
 * process is kept only when it is in the foreground, its uid lies outside 1000–9999 inclusive, its
 * name has no colon, and the PackageManager returns a launch intent for its package.
 */
package app.process;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velviria.almanac.base.util.processutil.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppProcessLister {

    public static List<AndroidAppProcess> listAppProcesses(Context context) {
        List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
        // Only numeric directories name processes: /proc/1234 gives pid 1234, while /proc/self
        // fails the number parse and plain files fail the directory check, so both are skipped.
        File[] files = new File("/proc").listFiles();
        PackageManager packageManager = context.getPackageManager();
        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }
            int pid;
            try {
                pid = Integer.parseInt(file.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                AndroidAppProcess process = new AndroidAppProcess(pid);
                if (process.foreground) {
                    if (process.uid >= 1000 && process.uid <= 9999) {
                        // system process
                    } else if (process.name.contains(":")) {
                        // secondary process of an app
                    } else if (packageManager.getLaunchIntentForPackage(process.getPackageName()) == null) {
                        // no launcher
                    } else {
                        processes.add(process);
                    }
                }
            } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                // not android
            } catch (IOException e) {
                logError(e, "Error reading from /proc/%d.", pid);
            }
        }
        return processes;
    }

    private static boolean debug;

    public static void logInfo(String msgFormat, Object... args) {
        if(debug && args.length != 0) {
            String.format(msgFormat, args);
        }
    }

    public static void logError(Throwable t, String msgFormat, Object... args) {
        if(debug && args.length != 0) {
            String.format(msgFormat, args);
        }
    }


}
