package ad.click.button;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sdk.ads.engine.util.TaskExecutor;

/**
 * Runs work off the main thread (now, or after a delay), or posts it back to the main thread.
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** The same pool; downloads and other IO go here. */
    public static void postIo(Runnable task) {
        POOL.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    /** Runs the task off the main thread once delayMillis have passed, e.g. to end a wait. */
    public static void executeWithTimeout(Runnable task, long delayMillis) {
        SCHEDULER.schedule(() -> POOL.execute(task), delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void post(Runnable task) {
        TaskExecutor.getInstance().post(task);
    }

    /** Runs the task on the main thread once delayMillis have passed. */
    public static void runDelayed(Runnable task, long delayMillis) {
        TaskExecutor.getInstance().getHandler().postDelayed(task, delayMillis);
    }
}
