/*
 * Package-private abstract type that adds nothing to BaseTask.
 */
package ad.click.button;

import sdk.ads.engine.util.task.BaseTask;

abstract class AppActionButton extends BaseTask {
}
