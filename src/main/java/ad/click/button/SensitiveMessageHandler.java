/*
 * Runs DeviceIdentity's collect methods on its background looper thread, chosen by the message
 * code DeviceIdentity posts.
 */
package ad.click.button;

import android.os.Handler;
import android.os.Message;

class SensitiveMessageHandler implements Handler.Callback {
    final DeviceIdentity owner;

    SensitiveMessageHandler(DeviceIdentity owner) {
        this.owner = owner;
    }

    // 1 collects everything, 3 refreshes the identifiers, 7 refreshes the user agent
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        // Codes other than 1, 3 and 7 are ignored. Returning false lets the Handler's own
        // handleMessage run as well.
        if (what != 1) {
            if (what == 3) {
                owner.collectIds();
                return false;
            }
            if (what != 7) {
                return false;
            }
            owner.collectUserAgent();
            return false;
        }
        // Message 1 runs every collector in this order, each still limited by its own attempt cap
        // and permission checks.
        owner.collectImsi();
        owner.collectDeviceInfo();
        owner.collectIp();
        owner.collectOperatorCode();
        owner.collectMccMnc();
        owner.collectLocation();
        owner.collectAndroidId();
        owner.collectIds();
        owner.collectUserAgent();
        return false;
    }
}
