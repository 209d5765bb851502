/*
 * Sends a "winner" event with the winning source's id and its position id through AdReporter.
 */
package ads.mobile.wrap.util;

import org.json.JSONException;
import org.json.JSONObject;

import ad.click.button.AdReporter;
import sdk.ads.base.model.Bidder;

/**
 * Tells the ad server which source won a position.
 */
public class WinnerRecorder {

    public static void record(Bidder winner) {
        // A null winner sends nothing.
        if (winner == null) {
            return;
        }
        // A JSONException from put is ignored, and nothing is sent then.
        try {
            AdReporter.send("winner", new JSONObject().put("sourceId", winner.bidderId)
                    .put("positionId", winner.positionId));
        } catch (JSONException ignored) {
        }
    }
}
