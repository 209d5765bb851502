/*
 * Serves every request on one loopback context and routes it by path: /files/ returns the bytes of
 * the file last passed to offerApk, /payment/ bodies go to pay, /indulge/ bodies go to realName,
 * and all others go to action by their actionId. Each handler records the decoded request in
 * received, then builds its reply; any exception becomes a 400 with a plain-text body. The
 * handlers share three concurrent stores. cash holds each user's balance, changed by the cash
 * actions. orders holds orders numbered QM1, QM2 and so on in the order they were created.
 * verified holds the users accepted by realName path 30000, and the other realName paths require
 * that. decode turns a biz into its plain payload in one of three ways: a signed biz is checked
 * with HMAC over data plus noncestr and then AES-decrypted; a biz whose only field is data has its
 * first 172 characters RSA-unwrapped to give the AES key; any other biz is used as it is.
 */
package com.obnorex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the game's backend (main action server, pay server, real-name server), not the real service: a small
 * HTTP server on loopback, on a free port, for the example game and the tests. It decodes each form the SDK sends
 * (plain; RSA-wrapped key + AES; AES + signed; signed pay fields), keeps the little state a game server keeps (players'
 * cash, orders, real-name records) and answers each action with a reply computed from the request, in the form
 * BaseResponse2.create parses. It holds the RSA private key whose public half the app has, and the app's AES key and
 * sign secret. Orders stay unpaid: only a test's own call (markPaid) pays one.
 */
public final class Backend {

    private static final String PRIVATE_KEY = "MIIBliGMSBHBEwqugbmZ7x6SCRXLKDGWQtLsipOoEiGTKuYUGFmMHv3jwjFzWS2wjn1Nykt"
            + "Cz02Hojt6PYZfYsrlk+GKsh/cSL3dNUrYSF9Yw5T2SMHvs77cDX0Ni5uZAJV2h7wnH7RXijfNbyom60LinA5AHYnoohcSWvR6b6qQsgdQsy9Ut"
            + "1v2UZHmQRJA3jmSLMTR25yt6HAoX0kWK825kO6XJmEYSLOMqEJTgIaVfKorYQpBTtuerv06N0Id00hKkELIp0OLimdz8Byra+VkrANlBri+mdo"
            + "iHYP3MGF4k0RKUFI2PR0CCHkjfFhx2/xxtFLxyj+vrD3uUNhRY+TAnXJ9gvGIM5RQrad6FmVUgT50kQ4WeNdnL53gVuP2TSuekIBcsRXQ6e+5lv"
            + "ECQQDwDejAs+wJeaZ1FPwDWx3EKaClA9U+DtgVbg8FJPz/WltshZDeUHlHEAbrrywGLPNFOXhs4AKiNFdv39cFr6GAFmWVqt4GT7A2vTQN5ZFd+"
            + "UVsTEjC44PEs0DshJH+7e0VPuQdr4XJ0xtoxktJbqd/2NuJ0PAQdJelElxD79rmOf8ppYLGVWNLMBqhhxoPWzjbg8zHQ9F1Gp+SwRX4P0DUtACx"
            + "MYGahkCo4XxgQlDv7+m8vjN6nSxuJ3jIIDWkq9DC3HOpZzISKWtNsgCuIP/yrG0D+KSqQxrtskXdTf+Nd9cPuTaUPRqAUtsKIcmqv6xBG5WrJLv"
            + "WtSduh+4TSsv1uif7Uoi49ghRPEbKtXirem5kuxvvR6RfjRoYSZgepAu4ISlQmPM7cm5fo0icBRjzWDnTdqFOIHQZOjh9undmei1p+jLzh1ygEGV=";
    private static final String AES_KEY = "q7Bg1Qk4Ah7Kc5Jh";
    private static final String SIGN_SECRET = "b302c4639cc5849d";

    /**
     * The decoded payload of each request: by actionId for the main server, by path for the others.
     */
    public final Map<String, JSONObject> received = new ConcurrentHashMap<>();
    /**
     * The gtVal of the "ipuEcpm" condition this game's conditions carry.
     */
    public volatile double ipuEcpm = 40;

    private final HttpServer server;
    private final Map<String, Double> cash = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    private volatile File apk;
    private volatile int apkAdType;
    private volatile int apkAdId;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Scheme, host and port: the value for BaseRequest.server.
     */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * From now on the registration reply names this file (served under /files/) as the APK to fetch.
     */
    public void offerApk(File file, int adType, int adId) {
        apk = file;
        apkAdType = adType;
        apkAdId = adId;
    }

    public void markPaid(String qmTradeNo) throws Exception {
        orders.get(qmTradeNo).put("paid", true);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                out = Files.readAllBytes(apk.toPath());
            } else {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject reply = path.startsWith("/payment/") ? pay(path.substring("/payment/".length()), request)
                        : path.startsWith("/indulge/") ? realName(path, request) : action(request);
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 400;
            out = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private JSONObject action(JSONObject request) throws Exception {
        int id = request.getInt("actionId");
        JSONObject reply = new JSONObject().put("actionId", id + 1).put("code", 200).put("msg", "");
        JSONObject in = decode(request.optJSONObject("biz"));
        if (in == null) {
            return reply.put("code", 401).put("msg", "sign error");
        }
        received.put(String.valueOf(id), in);
        String user = in.optString("userId", in.optString("userid"));
        double balance = cash.getOrDefault(user, 0d);
        switch (id) {
            case 20000:
                File offered = apk;
                JSONObject apkOffer = offered == null ? null : new JSONObject().put("url", url() + "/files/" + offered.getName())
                        .put("md5", md5(Files.readAllBytes(offered.toPath()))).put("adType", apkAdType).put("adId", apkAdId);
                return reply.put("biz", new JSONObject().put("appid", in.optString("appid")).putOpt("apk", apkOffer));
            case 20002:
                return reply.put("code", in.has("unitLogs") && in.has("posLogs") ? 200 : 400);
            case 71002:
                return reply.put("msg", "game time " + in.optInt("currentGameTime"));
            case 81000:
                String device = in.optString("androidId");
                return reply.put("biz", new JSONObject().put("weChatUserId", "wx" + user).put("shiTuInfo", new JSONObject()
                        .put("userId", "st" + device).put("openid", "op" + device).put("nickName", "player " + device)
                        .put("image", "").put("expEndTime", "").put("createdAt", "")));
            case 81002:
                return reply.put("biz", new JSONObject().put("userId", user).put("parentId", in.optString("parentId")));
            case 81004:
                return reply.put("biz", new JSONObject().put("userId", user).put("session", UUID.randomUUID().toString()));
            case 81006:
                cash.put(user, balance + in.optInt("contributionValue"));
                return reply.put("biz", (int) (balance + in.optInt("contributionValue")));
            case 81008:
                return reply.put("biz", cash.containsKey(user));
            case 82000:
                cash.put(user, balance + in.optDouble("cash"));
                return reply.put("biz", in.optInt("effectiveStudent") > 0);
            case 82002:
                return reply.put("biz", "bound " + user);
            case 82004:
                boolean paidOut = in.optDouble("cash") <= balance;
                cash.put(user, paidOut ? balance - in.optDouble("cash") : balance);
                return reply.put("biz", paidOut);
            case 82006:
                cash.put(user, balance + in.optInt("count") * in.optDouble("cash"));
                return reply.put("biz", true);
            case 82008:
                return reply.put("biz", new JSONArray().put(new JSONObject().put("userId", user).put("cash", balance)));
            case 83000:
                return in.optDouble("amount") > 0 ? reply.put("msg", "amount " + in.optDouble("amount"))
                        : reply.put("code", 400).put("msg", "no amount");
            case 83002:
                return reply.put("biz", String.valueOf(balance));
            case 90000:
                return in.has("code") ? reply : reply.put("code", 400).put("msg", "no code");
            case 90002:
                int sum = 0;
                JSONObject values = in.optJSONObject("numericCalculate");
                for (String key : values == null ? Set.<String>of() : keys(values)) {
                    sum += key.equals("gameData") ? 0 : values.getInt(key);
                }
                return reply.put("biz", new JSONObject().put("ret", sum));
            case 90004:
                JSONObject config = new JSONObject();
                JSONArray conditions = in.optJSONArray("conditions");
                for (int i = 0; conditions != null && i < conditions.length(); i++) {
                    config.put(conditions.getString(i), in.optString("appid"));
                }
                return reply.put("biz", config);
            case 90006:
                return reply.put("biz", new JSONObject().put("ret", 1).put("amount", in.optString("waKey").length() / 10.0));
            case 90008:
            case 91002:
                return reply.put("biz", in);
            case 91004:
                return reply.put("biz", new JSONArray().put(in.optString("projectId")));
            case 93000:
                return reply.put("biz", new JSONObject().put("data", encrypt(in.toString())));
            case 93008:
                String files = url() + "/files/" + in.optString("projectId");
                return reply.put("biz", new JSONObject().put("data", encrypt(new JSONObject()
                        .put("assUrl", files + ".ass").put("manifestUrl", files + ".manifest").toString())));
            case 94008:
                return reply.put("biz", new JSONObject().put("sourceType", in.optString("androidid").isEmpty() ? 1 : 2));
            case 97002:
                JSONObject condition = new JSONObject().put("conditionKey", "ipuEcpm").put("gtVal", ipuEcpm);
                return reply.put("biz", new JSONObject().put("events", new JSONArray().put(new JSONObject()
                        .put("conditionGroups", new JSONArray().put(new JSONObject()
                                .put("conditions", new JSONArray().put(condition)))))));
            case 61000:
            case 61002:
            case 93004:
            case 93006:
            case 94012:
            case 96000:
            case 97000:
                return reply;
            default:
                return reply.put("code", 404).put("msg", "unknown action " + id);
        }
    }

    /**
     * The plain payload of a request's biz, or null when its sign is wrong.
     */
    private JSONObject decode(JSONObject biz) throws Exception {
        if (biz == null) {
            return new JSONObject();
        }
        if (biz.has("sign")) {
            String data = biz.getString("data");
            return hmac(data + biz.getString("noncestr")).equals(biz.getString("sign"))
                    ? new JSONObject(aes(Cipher.DECRYPT_MODE, AES_KEY, data)) : null;
        }
        if (biz.length() == 1 && biz.has("data")) {
            String data = biz.getString("data");
            String key = new String(rsa(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data.substring(0, 172))),
                    StandardCharsets.UTF_8);
            return new JSONObject(aes(Cipher.DECRYPT_MODE, key, data.substring(172)));
        }
        return biz;
    }

    /**
     * A reply's encrypted data: a fresh AES key wrapped with the private key (172 characters), then the text under it.
     */
    private String encrypt(String text) throws Exception {
        byte[] random = new byte[12];
        new SecureRandom().nextBytes(random);
        String key = Base64.getEncoder().encodeToString(random);
        byte[] wrapped = rsa(Cipher.ENCRYPT_MODE).doFinal(key.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(wrapped) + aes(Cipher.ENCRYPT_MODE, key, text);
    }

    private JSONObject pay(String path, JSONObject in) throws Exception {
        received.put(path, in);
        int id = path.equals("unifiedOrder") ? 95001 : path.equals("getPaymentWayListByMerchantNo") ? 95003
                : path.equals("queryOrderById") ? 95005 : 95007;
        JSONObject reply = new JSONObject().put("actionId", id).put("code", 200).put("msg", "");
        JSONObject biz = new JSONObject().put("code", 200).put("msg", "");
        reply.put("biz", biz);
        if (id == 95003) {
            if (in.optString("projectId").isEmpty()) {
                return reply.put("biz", biz.put("code", 400).put("msg", "no merchant"));
            }
            return reply.put("biz", biz.put("data", new JSONArray()
                    .put(new JSONObject().put("paymentWayType", "0").put("paymentWayName", "WeChat"))
                    .put(new JSONObject().put("paymentWayType", "1").put("paymentWayName", "Alipay"))));
        }
        TreeMap<String, Object> fields = new TreeMap<>();
        for (String key : keys(in)) {
            fields.put(key, in.get(key));
        }
        String sign = (String) fields.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
        }
        if (!hmac(text.toString()).equals(sign)) {
            return reply.put("biz", biz.put("code", 401).put("msg", "sign error"));
        }
        String user = in.optString("userId");
        if (id == 95001) {
            String tradeNo = "QM" + (orders.size() + 1);
            orders.put(tradeNo, new JSONObject().put("qmTradeNo", tradeNo).put("userId", user)
                    .put("amount", in.getInt("amount")).put("customTradeNo", in.optString("customTradeNo")).put("paid", false));
            return reply.put("biz", biz.put("payType", in.optInt("payType")).put("qmTradeNo", tradeNo)
                    .put("data", "pay?qmTradeNo=" + tradeNo + "&amount=" + in.getInt("amount"))
                    .put("notifyUrl", url() + "/payment/notify/" + tradeNo));
        }
        if (id == 95005) {
            JSONObject order = orders.get(in.optString("qmTradeNo"));
            return order == null ? reply.put("biz", biz.put("code", 404).put("msg", "no order"))
                    : order.getBoolean("paid") ? reply.put("biz", biz.put("msg", "paid"))
                    : reply.put("biz", biz.put("code", 402).put("msg", "unpaid"));
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : new TreeMap<>(orders).values()) {
            if (order.getString("userId").equals(user)) {
                list.put(order);
            }
        }
        return reply.put("biz", biz.put("data", list.toString()));
    }

    private JSONObject realName(String path, JSONObject in) throws Exception {
        received.put(path, in);
        int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        JSONObject reply = new JSONObject().put("actionId", id + 1).put("code", 200).put("msg", "");
        String user = in.optString("userId");
        if (id == 30000) {
            boolean valid = !in.optString("realName").isEmpty() && in.optString("idCard").matches("\\d{17}[\\dX]");
            if (valid) {
                verified.add(user);
            }
            return valid ? reply : reply.put("code", 400).put("msg", "invalid id card");
        }
        if (id == 30002) {
            return reply.put("biz", new JSONObject().put("authenticationStatus", verified.contains(user) ? 1 : 0));
        }
        return verified.contains(user) ? reply : reply.put("code", 401).put("msg", "not verified");
    }

    private static Set<String> keys(JSONObject object) {
        Set<String> keys = new TreeSet<>();
        object.keys().forEachRemaining(keys::add);
        return keys;
    }

    private static Cipher rsa(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return cipher;
    }

    private static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(byte[] data) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(data));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
