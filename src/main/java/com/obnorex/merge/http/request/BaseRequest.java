package com.obnorex.merge.http.request;

import com.obnorex.merge.executor.AbstractBackgroundTask;
import com.obnorex.merge.executor.ExecutorHolder;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A request to the game's backend: its body is POSTed as JSON to its URL and the reply is parsed by
 * {@link BaseResponse2#create}. Subclasses build the body under one of four names; each of toJson, buildRequestBody,
 * buildBody and build hands on to the next, and build gives the plain envelope {"actionId":..,"biz":..}.
 */
public class BaseRequest {

    /**
     * Where the main backend takes its actions; the pay and real-name requests set their own URLs.
     */
    public static final String ACTION_URL = "https://api.sdk-server.example/action";

    /**
     * The setting that points every request at another machine: scheme, host and port (e.g.
     * "http://127.0.0.1:8080"), taking the place of those of each request's URL, whose path stays. Null sends each
     * request to the host its URL names.
     */
    public static String server;

    public interface Callback {
        /**
         * The parsed reply, or null when the request failed or the reply was unknown or unparsable.
         */
        void onResponse(BaseResponse2 response);
    }

    public int actionId;
    public JSONObject biz;
    public JSONObject body;
    public JSONObject json;
    public String url = ACTION_URL;

    public String toJson() {
        return buildRequestBody();
    }

    public String buildRequestBody() {
        return buildBody();
    }

    public String buildBody() {
        return build();
    }

    public String build() {
        JSONObject request = new JSONObject();
        try {
            request.put("actionId", actionId);
            request.put("biz", biz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request.toString();
    }

    /**
     * Sends the body and returns the reply's text; blocks, so runs off the main thread.
     */
    public String post() throws IOException {
        URL target = new URL(url);
        if (server != null) {
            target = new URL(server + target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(toJson().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, read);
                }
                return reply.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends on the SDK's background executor; the reply is parsed and handed to the callback (which may be null) on
     * the main thread.
     */
    public void send(Callback callback) {
        ExecutorHolder.execute(ExecutorHolder.getInstance().executor, new SendTask(this, callback));
    }

    private static final class SendTask extends AbstractBackgroundTask {
        private final BaseRequest request;
        private final Callback callback;

        SendTask(BaseRequest request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return request.post();
            } catch (IOException e) {
                LogInfo.error(request.getClass().getSimpleName() + " failed: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String reply) {
            LogInfo.info(request.getClass().getSimpleName() + " reply: " + reply);
            BaseResponse2 response = BaseResponse2.create(reply);
            if (callback != null) {
                callback.onResponse(response);
            }
        }
    }
}
