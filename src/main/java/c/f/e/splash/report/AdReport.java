/*
 * Collects timestamps and values for one ad request's stages under colon-separated keys, then
 * uploads them once as nested JSON. scheduleUpload opens the store and queues an UploadTask;
 * putData drops every value before that call and after the task has run. The task builds the JSON
 * with toJson, sends it with the type and ad data, unregisters the request from ReportManager and
 * discards the store.
 */
package c.f.e.splash.report;

import ad.click.button.AdReporter;
import ad.click.button.ThreadUtils;
import sdk.ads.engine.util.task.BaseTask;
import ad.load.model.AdData;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReport {

    /**
     * 广告类型
     */
    public int type;

    /**
     * 广告数据源
     */
    public AdData adInfo;

    /**
     * Maps stage keys such as "show:stage1" to their values. It is null both before scheduleUpload
     * and after the upload, and that is how calls outside that window are ignored.
     */
    private ConcurrentHashMap<String, Object> data;

    /**
     * 广告请求ID
     */
    public String requestId;

    /**
     * Keeps the part after the first colon, so "dataload:stage1" becomes "stage1", while a key
     * with no colon, such as "start", comes back unchanged.
     */
    private String stripPrefix(String target) {
        String result = target;
        String[] segments = target.split(":");
        if (segments != null && segments.length > 1) {
            result = segments[1];
        }
        return result;
    }

    /**
     * Only the seven dataload stages are read. With org.json, putting a null value leaves the key
     * out, so a stage that was never recorded is absent rather than written as null.
     */
    private JSONObject buildDataLoad() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (data == null) {
            return jsonObject;
        }

        jsonObject.put(stripPrefix("dataload:stage1"), data.get("dataload:stage1"));
        jsonObject.put(stripPrefix("dataload:stage2"), data.get("dataload:stage2"));
        jsonObject.put(stripPrefix("dataload:stage3"), data.get("dataload:stage3"));
        jsonObject.put(stripPrefix("dataload:stage4"), data.get("dataload:stage4"));
        jsonObject.put(stripPrefix("dataload:stage5"), data.get("dataload:stage5"));
        jsonObject.put(stripPrefix("dataload:stage6"), data.get("dataload:stage6"));
        jsonObject.put(stripPrefix("dataload:stage7"), data.get("dataload:stage7"));

        return jsonObject;
    }

    private JSONObject buildInit() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (data == null) {
            return jsonObject;
        }

        jsonObject.put(stripPrefix("init:init"), data.get("init:init"));
        jsonObject.put(stripPrefix("init:stage1"), data.get("init:stage1"));
        jsonObject.put(stripPrefix("init:stage2"), data.get("init:stage2"));

        return jsonObject;
    }

    private JSONObject buildLoad() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (data == null) {
            return jsonObject;
        }

        jsonObject.put(stripPrefix("load:load"), data.get("load:load"));
        jsonObject.put(stripPrefix("load:stage1"), data.get("load:stage1"));
        jsonObject.put(stripPrefix("load:stage2"), data.get("load:stage2"));
        jsonObject.put(stripPrefix("load:stage3"), data.get("load:stage3"));

        // The nested sdkLoad and dataLoad objects go under the keys "sdkLoad" and "dataLoad", next
        // to the load phase's own stage times.
        jsonObject.put(stripPrefix("load:sdkLoad"), buildSdkLoad());
        jsonObject.put(stripPrefix("load:dataLoad"), buildDataLoad());
        return jsonObject;
    }

    private JSONObject buildSdkLoad() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (data == null) {
            return jsonObject;
        }

        jsonObject.put(stripPrefix("sdkload:stage1"), data.get("sdkload:stage1"));
        jsonObject.put(stripPrefix("sdkload:stage2"), data.get("sdkload:stage2"));
        return jsonObject;
    }

    private JSONObject buildShow() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (data == null) {
            return jsonObject;
        }

        jsonObject.put(stripPrefix("show:show"), data.get("show:show"));
        jsonObject.put(stripPrefix("show:result"), data.get("show:result"));
        jsonObject.put(stripPrefix("show:stage1"), data.get("show:stage1"));
        jsonObject.put(stripPrefix("show:stage2"), data.get("show:stage2"));
        jsonObject.put(stripPrefix("show:stage3"), data.get("show:stage3"));
        jsonObject.put(stripPrefix("show:stage3_1"), data.get("show:stage3_1"));
        jsonObject.put(stripPrefix("show:stage3_2"), data.get("show:stage3_2"));
        jsonObject.put(stripPrefix("show:stage4"), data.get("show:stage4"));

        return jsonObject;
    }

    /**
     * A second call returns early, so the upload is queued at most once per store, and the 10000
     * ms delay is the window in which stages can be recorded.
     */
    public void scheduleUpload() {
        if (data != null) {
            return;
        }

        data = new ConcurrentHashMap<>();

        // 10 秒后上报
        ThreadUtils.runDelayed(new UploadTask(), 10000);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAdInfo(AdData adInfo) {
        this.adInfo = adInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void putData(String key, Object value) {
        if (data != null) {
            data.put(key, value);
        }
    }

    /**
     * The top level holds the start time plus one object per phase, e.g.
     * {"start":t,"init":{…},"load":{…,"sdkLoad":{…},"dataLoad":{…}},"show":{…}}. An empty string
     * is returned when there is no data or building the JSON fails.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        if (data == null) {
            return "";
        }

        try {
            //启动开屏阶段处理
            jsonObject.put(Stage.start, data.get(Stage.start));
            // 初始化阶段处理
            jsonObject.put(Stage.init, buildInit());
            // 广告加载阶段处理处理
            jsonObject.put(Stage.load, buildLoad());
            // 广告展现阶段处理
            jsonObject.put(Stage.show, buildShow());

        } catch (Exception e) {
            return "";
        }

        return jsonObject.toString();
    }

    public class UploadTask extends BaseTask {

        @Override
        public void execute() {
            String report = toJson();
            AdReporter.reportStages("3", report, type, adInfo);
            // Removes the request id from ReportManager, so later recordTime calls for it find no
            // report and do nothing.
            ReportManager.getInstance().unregister(requestId);

            if (data != null) {
                data.clear();
                data = null;
            }
        }

    }
}
