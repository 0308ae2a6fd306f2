package startup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work queued for app start. {@link #execute()} runs what is queued once, on a background thread
 * when {@link AppInitializer} allows it, else on the calling thread.
 */
public class StartupTask {
    private static final List<Runnable> TASKS = new ArrayList<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static synchronized void add(Runnable task) {
        TASKS.add(task);
    }

    public static synchronized void execute() {
        final List<Runnable> tasks = new ArrayList<>(TASKS);
        TASKS.clear();
        Runnable all = new Runnable() {
            @Override
            public void run() {
                for (Runnable task : tasks) task.run();
            }
        };
        if (AppInitializer.isBackground()) EXECUTOR.execute(all); else all.run();
    }
}
