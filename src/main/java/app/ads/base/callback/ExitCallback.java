package app.ads.base.callback;

/**
 * Hears the player's answer to the exit dialog: close (with the flag the dialog was opened with) or continue.
 */
public interface ExitCallback {

    /**
     * source is the flag the dialog was opened with.
     */
    void onClose(boolean source);

    void onContinue();
}
