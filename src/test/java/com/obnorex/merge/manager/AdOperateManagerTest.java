/*
 * Checks that the ad operation manager keeps request, fill, show and click counts per ad source
 * and per position-and-source pair in app preferences, and uploads both lists. The test empties
 * the stored lists and drives reports through the singleton. It then reads the stored records
 * back, uploads, and inspects the body the test backend received under key "20002".
 */
package com.obnorex.merge.manager;

import static org.junit.Assert.assertEquals;

import com.obnorex.merge.BackendTestBase;
import com.obnorex.merge.data.AppPrefs;
import com.obnorex.merge.model.AdPosLog;
import com.obnorex.merge.model.AdSourceStat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

public class AdOperateManagerTest extends BackendTestBase {

    @Test
    public void countsPerSourceAndPositionAreKeptAndUploaded() throws Exception {
        // Both stored lists start empty, so the index-based reads below see only this test's
        // records.
        AppPrefs.saveAdSourceOperates(activity, new ArrayList<>());
        AppPrefs.saveAdPositionOperates(activity, new ArrayList<>());
        AdOperateManager ads = AdOperateManager.getInstance();
        ads.reportRequest("sid1");
        ads.reportLoadRequest("sid1");
        ads.reportLoaded("sid1");
        ads.reportShow("banner", "sid1");
        ads.reportShow("reward", "sid1");
        ads.reportClick("reward", "sid1");
        ads.reportRequest("sid2");
        ads.reportLoadSuccess("sid2");

        // sid1 got reportRequest and reportLoadRequest, so requests are 2; one reportLoaded gives
        // fill 1; shows at two positions give 2; one click gives 1.
        AdSourceStat first = AppPrefs.getAdSourceOperates(activity).get(0);
        assertEquals("sid1 2 1 2 1", first.sourceName + " " + first.requestTimes + " " + first.fillTimes + " "
                + first.showTimes + " " + first.clickTimes);
        // Index 1 is the reward pair because the banner pair for sid1 was recorded first.
        AdPosLog reward = AppPrefs.getAdPositionOperates(activity).get(1);
        assertEquals("reward sid1 1 1", reward.positionName + " " + reward.sourceName + " " + reward.showTimes + " "
                + reward.clickTimes);

        ads.upload();
        settle();
        JSONObject uploaded = backend.received.get("20002");
        JSONArray units = uploaded.getJSONArray("unitLogs");
        // The upload renames the fields to reqs, matcheds, impressions and clicks; the sid2 entry
        // shows that reportLoadSuccess counts as a fill.
        assertEquals("{\"adSid\":\"sid1\",\"reqs\":2,\"matcheds\":1,\"impressions\":2,\"clicks\":1}", units.getString(0));
        assertEquals("{\"adSid\":\"sid2\",\"reqs\":1,\"matcheds\":1,\"impressions\":0,\"clicks\":0}", units.getString(1));
        JSONArray positions = uploaded.getJSONArray("posLogs");
        assertEquals(2, positions.length());
        assertEquals("{\"name\":\"reward\",\"adSid\":\"sid1\",\"impressions\":1,\"clicks\":1}", positions.getString(1));
    }
}
