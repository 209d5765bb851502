package app.ad.sdk.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report that could not be sent: its event and fields, as AdReporter made them.
 */
public class ReportRecord {
    public final String event;
    public final JSONObject fields;

    public ReportRecord(String event, JSONObject fields) {
        this.event = event;
        this.fields = fields;
    }

    JSONObject toJson() throws JSONException {
        // The fields are nested as an object, as in {"event":"click","fields":{...}}.
        return new JSONObject().put("event", event).put("fields", fields);
    }

    static ReportRecord fromJson(JSONObject json) {
        // A missing event gives "". Missing fields give null.
        return new ReportRecord(json.optString("event"), json.optJSONObject("fields"));
    }
}
