package com.obnorex.merge.http.payment;

import java.util.Map;
import java.util.SortedMap;

/**
 * Signs a pay request: its fields as key=value joined by '&' in key order (fields without a value left out), signed
 * with the secret the app shares with the backend.
 */
final class SignUtil {

    static String sign(SortedMap<String, Object> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() != null) {
                text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        return com.obnorex.merge.util.SignUtil.sign(text.toString());
    }
}
