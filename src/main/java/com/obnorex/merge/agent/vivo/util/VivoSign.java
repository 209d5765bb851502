package com.obnorex.merge.agent.vivo.util;

import android.text.TextUtils;

import com.vivo.unionsdk.pay.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the channel's pay request for an order, signed with the app key: the MD5 of the non-empty fields as
 * "k=v" joined by "&" in key order, followed by "&" and the MD5 of the key.
 */
public class VivoSign {

    public static VivoPayInfo createPayInfo(String uid, OrderBean order) {
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("appId", Config.appId);
        fields.put("cpOrderNumber", order.cpOrderNumber);
        fields.put("extInfo", order.extInfo);
        fields.put("extUid", uid);
        fields.put("orderAmount", order.orderAmount);
        fields.put("productDesc", order.productDesc);
        fields.put("productName", order.productName);
        return new VivoPayInfo.Builder()
                .setAppId(Config.appId)
                .setCpOrderNumber(order.cpOrderNumber)
                .setExtInfo(order.extInfo)
                .setExtUid(uid)
                .setOrderAmount(order.orderAmount)
                .setProductDesc(order.productDesc)
                .setProductName(order.productName)
                .setVivoSignature(sign(fields, Config.appKey))
                .build();
    }

    private static String sign(TreeMap<String, String> fields, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!TextUtils.isEmpty(field.getValue())) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        return md5(text.append(md5(key == null ? "" : key)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
