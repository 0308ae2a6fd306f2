/*
 * Keeps one lazily created, process-wide set of four executors and routes tasks to them by number:
 * 1 is a five-thread fixed pool, 2 a single-thread executor that runs tasks one at a time in
 * submission order, 3 an unbounded cached pool, and 4 a four-thread scheduled pool. Any pool found
 * shut down is replaced before use. A static helper posts work to an Activity's UI thread.
 */
package oms.mmc.fu.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManager {
    /**
     * 单利对象
     */
    private static volatile ThreadPoolManager instance;
    /**
     * 线程池一
     */
    private ExecutorService poolOne;
    /**
     * 线程池二
     */
    private ExecutorService poolTwo;
    /**
     * 线程池三
     */
    private ExecutorService poolThree;
    /**
     * 线程池四
     */
    private ScheduledExecutorService poolFour;

    /**
     * 私有的构造类，禁止外部创建对象
     */
    private ThreadPoolManager() {
        // 创建
        poolOne = createSinglePool();
        poolTwo = createCachedPool();
        poolThree = createFixedPool();
        poolFour = createScheduledPool();

    }

    /**
     * 可缓存的线程池
     *
     * @return 线程池
     */
    private ExecutorService createFixedPool() {
        return Executors.newCachedThreadPool();
    }

    /**
     * 固定大小的线程池
     *
     * @return 线程池
     */
    private ExecutorService createSinglePool() {
        return Executors.newFixedThreadPool(5);
    }

    /**
     * 定时任务的线程池
     *
     * @return 线程池
     */
    private ScheduledExecutorService createScheduledPool() {
        return Executors.newScheduledThreadPool(4);
    }

    /**
     * 单线程的线程池
     *
     * @return 线程池
     */
    private ExecutorService createCachedPool() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * 创建单利
     *
     * @return 单利
     */
    public static ThreadPoolManager getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, the
        // second check inside the lock stops two racing threads from each building one, and
        // volatile keeps other threads from seeing a partly built object.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 执行
     *
     * @param type      线程池类型
     * @param runnables 要执行的任务
     */
    public void executeOnPool(int type, Runnable runnables) {

        // Type values other than 1 to 4 match no case, so the task is dropped without any error or
        // exception.
        switch (type) {
            case 1:
                // A pool that was shut down elsewhere is swapped for a new one of the same kind,
                // so later tasks of this type still run.
                if (poolOne == null || poolOne.isShutdown()) {
                    poolOne = createSinglePool();
                }
                // 第一个最大支持5线程的线程池
                poolOne.execute(runnables);
                break;
            case 2:
                if (poolTwo == null || poolTwo.isShutdown()) {
                    poolTwo = createCachedPool();
                }
                // 第二个:只能同时执行完一个任务，才能执行第二个任务
                poolTwo.execute(runnables);
                break;
            case 3:
                if (poolThree == null || poolThree.isShutdown()) {
                    poolThree = createFixedPool();
                }
                // 第三个：最大支持Integer.MAX_VALUE的线程池
                poolThree.execute(runnables);
                break;
            case 4:
                if (poolFour == null || poolFour.isShutdown()) {
                    poolFour = createScheduledPool();
                }
                // 第四个: 最大支持4线程池
                poolFour.execute(runnables);
                break;
        }
    }

    /**
     * 最大支持Integer.MAX_VALUE的线程池
     *
     * @return 线程池
     */
    @NonNull
    public ExecutorService getCachedPool() {
        // Returns the same cached pool that type 3 uses, rebuilding it first if it has been shut
        // down.
        if (poolThree == null || poolThree.isShutdown()) {
            poolThree = createFixedPool();
        }
        return poolThree;
    }

    public static void runOnUiThreadSafely(Context ct, Runnable runnable){

        // The runnable is dropped silently when the context is not an Activity or the Activity is
        // finishing. Otherwise runOnUiThread runs it at once if already on the UI thread, or else
        // posts it there.
        if(ct instanceof Activity){
            Activity activity = (Activity)ct;
            if(!activity.isFinishing()) {
                activity.runOnUiThread(runnable);
            }
        }
    }
}
