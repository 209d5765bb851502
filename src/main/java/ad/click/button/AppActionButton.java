package ad.click.button;

import ad.sdk.click.button.task.BaseTask;

/**
 * Adds nothing of its own; all behaviour comes from BaseTask.
 */
class AppActionButton extends BaseTask {
}
