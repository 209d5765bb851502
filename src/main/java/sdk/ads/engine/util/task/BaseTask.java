package sdk.ads.engine.util.task;

import ad.click.button.Logger;

/**
 * A task that can go to any thread or handler: run() does execute() and logs what it throws.
 */
public abstract class BaseTask implements Runnable {

    /**
     * Final, so subclasses cannot skip the catch.
     */
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            // Catches Errors too, so a failing task cannot kill its thread or the looper running
            // it.
            Logger.error("SafeRunnable", "task failed: " + t);
        }
    }

    public abstract void execute();
}
