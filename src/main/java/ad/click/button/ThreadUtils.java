package ad.click.button;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.ads.engine.util.TaskExecutor;

/**
 * Runs work off the main thread, or posts it back to the main thread.
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void post(Runnable task) {
        TaskExecutor.getInstance().post(task);
    }
}
