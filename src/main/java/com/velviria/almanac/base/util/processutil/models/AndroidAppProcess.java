package com.velviria.almanac.base.util.processutil.models;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * An app process read from /proc/[pid]: its name (from cmdline), its real uid (from status) and
 * whether it runs in the foreground (its cpu cgroup is not the background one).
 */
public class AndroidAppProcess {
    public final int pid;
    public final String name;
    public final int uid;
    public final boolean foreground;

    public AndroidAppProcess(int pid) throws IOException, NotAndroidAppProcessException {
        this.pid = pid;
        String cmdline = read(pid, "cmdline").trim();
        int end = cmdline.indexOf('\0');
        name = end >= 0 ? cmdline.substring(0, end) : cmdline;
        // Native daemons and shells run a path ("/system/bin/...") or a bare word; apps a package name.
        if (name.isEmpty() || name.startsWith("/") || !name.contains(".")) {
            throw new NotAndroidAppProcessException(pid);
        }
        int realUid = -1;
        for (String line : read(pid, "status").split("\n")) {
            if (line.startsWith("Uid:")) {
                realUid = Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                break;
            }
        }
        uid = realUid;
        boolean background = false;
        for (String line : read(pid, "cgroup").split("\n")) {
            // e.g. "3:cpu:/bg_non_interactive" for a background app
            String[] parts = line.split(":", 3);
            if (parts.length == 3 && parts[1].contains("cpu") && parts[2].contains("bg_non_interactive")) {
                background = true;
            }
        }
        foreground = !background;
    }

    /** The package: the process name without its ":remote"-like suffix. */
    public String getPackageName() {
        return name.split(":")[0];
    }

    private static String read(int pid, String file) throws IOException {
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/" + pid, file)));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return out.toString();
    }

    public static final class NotAndroidAppProcessException extends Exception {
        public NotAndroidAppProcessException(int pid) {
            super("The process " + pid + " does not belong to any application");
        }
    }
}
