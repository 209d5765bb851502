/*
 * Wraps a loader so that its getText result can be fetched through the Callable interface, for
 * example on an executor.
 */
package ad.click.button;

import java.util.concurrent.Callable;

import ads.nativead.TtFeedAdLoader;

class TextCallable implements Callable<String> {
    final TtFeedAdLoader provider;

    TextCallable(TtFeedAdLoader provider) {
        this.provider = provider;
    }

    @Override
    public String call() {
        return provider.getText();
    }
}
