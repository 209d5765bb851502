package ad.click.button;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import sdk.ads.engine.util.TaskExecutor;

/**
 * Runs work off the main thread (now, or after a delay), or posts it back to the main thread.
 */
public class ThreadUtils {
    /**
     * A cached pool makes threads as needed with no cap, so many tasks at once mean many threads.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** The same pool; downloads and other IO go here. */
    public static void postIo(Runnable task) {
        POOL.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        // Exceptions of a submitted task stay in its Future, while those of execute reach the
        // thread's uncaught handler.
        return POOL.submit(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    /** Runs the task once delayMillis have passed, e.g. to end a wait, on the main thread where the waited-for answers come. */
    public static void executeWithTimeout(Runnable task, long delayMillis) {
        // Only delays the task; nothing is stopped or cancelled when the time runs out.
        runDelayed(task, delayMillis);
    }

    public static void post(Runnable task) {
        TaskExecutor.getInstance().post(task);
    }

    /** Runs the task on the main thread once delayMillis have passed. */
    public static void runDelayed(Runnable task, long delayMillis) {
        TaskExecutor.getInstance().getHandler().postDelayed(task, delayMillis);
    }
}
