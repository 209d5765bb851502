/*
 * Abstract subtype of BackgroundTask that declares no members of its own.
 */
package com.obnorex.merge.executor;

public abstract class AbstractBackgroundTask extends BackgroundTask {
}
