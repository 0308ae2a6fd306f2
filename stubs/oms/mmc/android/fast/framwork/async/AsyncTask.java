/*
 * Stand-in for the maker's fast framework (oms.mmc.android.fast.framwork, not served): its
 * AsyncTask, which works like the platform's: doInBackground on a worker thread, onPreExecute and
 * onPostExecute on the main thread; a cancelled task posts no result.
 */
package oms.mmc.android.fast.framwork.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status { PENDING, RUNNING, FINISHED }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile Status status = Status.PENDING;
    private volatile boolean cancelled;
    private Future<?> future;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future == null || future.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        status = Status.RUNNING;
        onPreExecute();
        future = EXECUTOR.submit(() -> {
            final Result result = doInBackground(params);
            MAIN.post(() -> {
                status = Status.FINISHED;
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }
}
