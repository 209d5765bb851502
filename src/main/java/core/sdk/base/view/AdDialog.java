package core.sdk.base.view;

/**
 * A dialog laid over an ad's view; its Listener hears it shown and dismissed.
 */
public interface AdDialog {

    /**
     * onShow is heard once the dialog is up, dismiss when it goes.
     */
    interface Listener {

        void dismiss();

        void onShow();
    }
}
