/*
 * Keeps unsent reports as one JSON array string in the app's preferences and rebuilds the list
 * from that string on every call. add and remove each read the whole array, change the list and
 * write it back while holding the instance's lock, so concurrent callers do not lose each other's
 * changes. Without an app context, reads give an empty list and writes are dropped.
 */
package app.ad.sdk.report;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.splash.AppContextSource;

/**
 * The reports that could not be sent, kept in the app's preferences across starts until they are.
 */
public class ReportStore {
    private static final ReportStore INSTANCE = new ReportStore();
    private static final String KEY = "unreported";

    public static ReportStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextSource.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("ad_reports", Context.MODE_PRIVATE);
    }

    public synchronized List<ReportRecord> getUnreportedRecords() {
        List<ReportRecord> records = new ArrayList<>();
        SharedPreferences prefs = prefs();
        try {
            // A parse error stops the loop, so the records read before it are returned and the
            // rest are not.
            JSONArray array = new JSONArray(prefs == null ? "[]" : prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                records.add(ReportRecord.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
        return records;
    }

    public synchronized void add(ReportRecord record) {
        List<ReportRecord> records = getUnreportedRecords();
        records.add(record);
        save(records);
    }

    /** The record was sent. */
    public synchronized void remove(ReportRecord record) {
        List<ReportRecord> records = getUnreportedRecords();
        for (int i = 0; i < records.size(); i++) {
            // Matched on fields alone, ignoring event, and only the first match is removed: two
            // equal records need two calls.
            if (records.get(i).fields.toString().equals(record.fields.toString())) {
                records.remove(i);
                break;
            }
        }
        save(records);
    }

    private void save(List<ReportRecord> records) {
        SharedPreferences prefs = prefs();
        JSONArray array = new JSONArray();
        try {
            for (ReportRecord record : records) {
                array.put(record.toJson());
            }
        } catch (JSONException ignored) {
        }
        if (prefs != null) {
            // apply updates the preferences in memory at once and writes them to disk later.
            prefs.edit().putString(KEY, array.toString()).apply();
        }
    }
}
