package com.obnorex.merge.executor;

import android.os.AsyncTask;

/**
 * Work the SDK runs on its background executor (see {@link ExecutorHolder#execute}); its result comes back on the main
 * thread.
 */
public abstract class BackgroundTask extends AsyncTask<String, Void, String> {
}
