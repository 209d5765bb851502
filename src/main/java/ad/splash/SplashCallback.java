/*
 * Single callback that SplashShowListener invokes after a successful ad load.
 */
package ad.splash;

public interface SplashCallback {
    void onDone();
}
