/*
 * Stand-in for the ad server (outside code, not shipped here): a small HTTP server on loopback that the ad SDK's
 * setting ConfigManager.serverUrl is pointed at. It keeps the ad config of each app that its runner sets
 * (third-party app ids, the sources of each position), and answers:
 *   /config  the config of the app asking;
 *   /ad      one ad for a position of the app's config, made from the request (ids, title, image, mark logo;
 *            for an interstitial (ad type 4 image, 9 video) a web page to lead to, and for 9 the video),
 *            or code 40218 for a position it does not know;
 *            for a splash (ad type 3, or 10 fetched ahead) its countdown, its own material URL, a clickable area and
 *            its logo to fetch ahead;
 *   /report  records the report (among them each splash's stage times, "stages");
 *   /material/*  the placeholder images and the video the ads name (a reward video ad, type 7, names the video).
 * A position with a layout type set (express ads) gets an ad of that layout: three images for the image layouts,
 * and a video with its cover for the video layouts (4, 7).
 * A native position (one with an image mode set) gets an app ad with an icon and a description, and by its image
 * mode three images (1), a large image (2), a small image (3) or a video with its cover (4).
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AdServer {
    private final HttpServer server;
    private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    private final Map<String, Integer> layoutTypes = new ConcurrentHashMap<>();
    private final Map<String, Integer> imageModes = new ConcurrentHashMap<>();
    private volatile boolean materialsServed = true;
    private volatile long adDelayMs;
    /** Every report received, in order. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/config", exchange -> answer(exchange, this::config));
        server.createContext("/ad", exchange -> answer(exchange, this::ad));
        server.createContext("/report", exchange -> answer(exchange, request -> {
            reports.add(request);
            return new JSONObject().put("code", 0);
        }));
        server.createContext("/material/", this::material);
    }

    /** The reports received of one event ("show", "click", ...), in order. */
    public List<JSONObject> reports(String event) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (reports) {
            for (JSONObject report : reports) {
                if (event.equals(report.optString("event"))) {
                    found.add(report);
                }
            }
        }
        return found;
    }

    /** Starts serving; returns the base URL. */
    public String start() {
        server.start();
        return url();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The app's third-party app ids (null: the source is not used) and banner timeout, replacing its config. */
    public void setApp(String appId, String ttAppId, String gdtAppId, int timeoutMs) throws JSONException {
        JSONObject config = new JSONObject().put("bannerRefresh", 30).put("positions", new JSONObject())
                .put("timeouts", new JSONObject().put("3", timeoutMs));
        if (ttAppId != null) {
            config.put("ttAppId", ttAppId);
        }
        if (gdtAppId != null) {
            config.put("gdtAppId", gdtAppId);
        }
        configs.put(appId, config);
    }

    /** The app's KS app id (null: KS is not used) and its splash timeout (ms). */
    public void setSplashApp(String appId, String ksAppId, int timeoutMs) throws JSONException {
        JSONObject config = configs.get(appId);
        config.getJSONObject("timeouts").put("2", timeoutMs);
        if (ksAppId != null) {
            config.put("ksAppId", ksAppId);
        }
    }

    /** Whether the materials are served (false: as when their host is down). */
    public void setMaterialsServed(boolean served) {
        materialsServed = served;
    }

    /** How long ad requests take to be answered (ms; as on a slow network). */
    public void setAdDelay(long ms) {
        adDelayMs = ms;
    }

    /** One source of a position of the app, with its own position id and its auction priority and weight. */
    public void addSource(String appId, String positionId, int sourceId, String sourcePositionId, int priority,
                          double weight) throws JSONException {
        JSONObject positions = configs.get(appId).getJSONObject("positions");
        if (!positions.has(positionId)) {
            positions.put(positionId, new JSONArray());
        }
        positions.getJSONArray(positionId).put(new JSONObject().put("sourceId", sourceId)
                .put("positionId", sourcePositionId).put("priority", priority).put("weight", weight));
    }

    /** The layout of the express ads of a position (1 one image, 2 group, 3 three images, 4 video, 6, 7 vertical video). */
    public void setLayoutType(String positionId, int layoutType) {
        layoutTypes.put(positionId, layoutType);
    }

    /** Sets one value of the app's config (e.g. ksAppId, wuchuSwitch, interstitialShowLimit). */
    public void setConfigValue(String appId, String key, Object value) throws JSONException {
        configs.get(appId).put(key, value);
    }

    /** Makes the position a native one, with the image mode of its ads. */
    public void setImageMode(String positionId, int imageMode) {
        imageModes.put(positionId, imageMode);
    }

    private JSONObject config(JSONObject request) {
        JSONObject config = configs.get(request.optString("appId"));
        return config == null ? new JSONObject() : config;
    }

    private boolean knows(JSONObject config, String positionId) {
        JSONObject positions = config == null ? null : config.optJSONObject("positions");
        if (positions == null) {
            return false;
        }
        for (Iterator<String> keys = positions.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals(positionId)) {
                return true;
            }
            JSONArray sources = positions.optJSONArray(key);
            for (int i = 0; i < sources.length(); i++) {
                if (positionId.equals(sources.optJSONObject(i).optString("positionId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject ad(JSONObject request) throws JSONException {
        try {
            Thread.sleep(adDelayMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String positionId = request.optString("positionId");
        if (!knows(configs.get(request.optString("appId")), positionId)) {
            return new JSONObject().put("code", 40218).put("msg", "没有广告: " + positionId);
        }
        String adId = UUID.nameUUIDFromBytes((positionId + request.optString("requestId")).getBytes(StandardCharsets.UTF_8))
                .toString();
        JSONObject ad = new JSONObject()
                .put("adId", adId)
                .put("slotId", positionId)
                .put("token", UUID.randomUUID().toString())
                .put("materialId", "m-" + positionId)
                .put("adStyle", request.optInt("requestType"))
                .put("logoUrl", url() + "/material/logo.png")
                .put("message", "ad " + adId + " for " + positionId)
                .put("dislikeReasons", new JSONArray().put("不感兴趣").put("看过了"))
                .put("imageInfo", new JSONObject().put("title", "Ad of " + positionId).put("source", "adserver")
                        .put("imageSize", "96*48").put("imageList", new JSONArray().put(url() + "/material/material.png")))
                .put("extra", new JSONObject().put("data", request.optString("requestId")));
        Integer layoutType = layoutTypes.get(positionId);
        if (layoutType != null) {
            ad.put("layoutType", layoutType);
            ad.getJSONObject("imageInfo").getJSONArray("imageList").put(url() + "/material/material.png?2")
                    .put(url() + "/material/material.png?3");
            if (layoutType == 4 || layoutType == 7) {
                ad.put("nativeInfo", new JSONObject().put("title", "Ad of " + positionId)
                        .put("videoUrl", url() + "/material/video.mp4").put("duration", 5)
                        .put("coverUrl", url() + "/material/material.png"));
            }
        }
        int type = request.optInt("requestType");
        if (type == 4 || type == 9) {
            // an interstitial: its image, or (9) its video with the image as cover, leading to a web page
            ad.put("webAd", true);
        }
        if (type == 9) {
            ad.put("nativeInfo", new JSONObject().put("title", "Ad of " + positionId)
                    .put("videoUrl", url() + "/material/video.mp4").put("duration", 5)
                    .put("coverUrl", url() + "/material/material.png"));
        }
        Integer imageMode = imageModes.get(positionId);
        if (imageMode != null) {
            String image = url() + "/material/material.png";
            JSONObject imageInfo = ad.getJSONObject("imageInfo").put("imageSize", imageMode == 2 ? "480*240" : "96*48");
            if (imageMode == 1) {
                imageInfo.getJSONArray("imageList").put(image + "?2").put(image + "?3");
            } else if (imageMode == 4) {
                ad.put("nativeInfo", new JSONObject().put("title", "Video ad of " + positionId)
                        .put("source", "adserver").put("videoUrl", url() + "/material/video.mp4")
                        .put("coverUrl", image));
            }
            ad.put("iconUrl", url() + "/material/logo.png")
                    .put("textInfo", new JSONObject().put("description", "Native ad " + adId))
                    .put("landingPage", new JSONObject().put("packageName", "com.example.app." + positionId));
        }
        if (request.optInt("requestType") == 3 || request.optInt("requestType") == 10) {
            // a splash: its material under its own URL, clickable (click flag 8), counting down 5 s
            ad.put("adType", "3").put("countdown", 5).put("preloadUrl", ad.getString("logoUrl"));
            ad.getJSONObject("imageInfo").put("imageList", new JSONArray().put(url() + "/material/material.png?ad=" + adId));
            ad.getJSONObject("extra").put("clickFlags", 1 << 7);
        }
        if (request.optInt("requestType") == 7) {
            // a reward video: the served video of 5 s with the image as cover, leading to an app to install; every
            // click area allowed; a mark with text
            ad.put("nativeInfo", new JSONObject().put("title", "Ad of " + positionId)
                    .put("videoUrl", url() + "/material/video.mp4").put("duration", 5)
                    .put("coverUrl", url() + "/material/material.png"))
                    .put("landingPage", new JSONObject().put("packageName", "com.adserver.app")
                            .put("description", "App of " + positionId))
                    .put("adLogo", "adserver").put("adText", "广告");
            ad.getJSONObject("extra").put("clickFlags", 127);
        }
        return new JSONObject().put("code", 0).put("ads", new JSONArray().put(ad));
    }

    private void material(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/material/".length());
        byte[] image = name.contains("/") || !materialsServed ? null : load(name);
        exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        if (image != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        }
        exchange.close();
    }

    private static byte[] load(String name) {
        try {
            return Files.readAllBytes(Paths.get("stubs", "adserver", name));
        } catch (IOException e) {
            return null;
        }
    }

    private interface Action {
        JSONObject reply(JSONObject request) throws JSONException;
    }

    /** Reads the JSON request, answers the action's JSON reply; a request that is not JSON gets 400. */
    private static void answer(HttpExchange exchange, Action action) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        byte[] bytes;
        try {
            bytes = action.reply(new JSONObject(body.toString("UTF-8"))).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
