/*
 * Each run takes one second off a splash ad's countdown, shows the new value, and reposts itself
 * on the container until the count reaches zero.
 */
package ad.splash;

import sdk.ads.engine.util.task.BaseTask;

class CountdownTask extends BaseTask {
    final BaseSplashAd splashAd;

    CountdownTask(BaseSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void execute() {
        this.splashAd.countdownSeconds--;
        this.splashAd.updateCountdown(this.splashAd.countdownSeconds);
        // Starting from 3, the runs show 2, 1 and then 0, and the third run dismisses with
        // COUNT_FINISH.
        if (this.splashAd.countdownSeconds > 0) {
            this.splashAd.container.postDelayed(this, 1000);
        } else {
            this.splashAd.handleDismiss(BaseSplashAd.DismissReason.COUNT_FINISH);
        }
    }
}
