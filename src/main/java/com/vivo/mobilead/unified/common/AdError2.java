/*
 * Holds an error code and message fixed at construction, plus a request id, material id and token
 * that callers may attach later through setters. The second constructor takes the same two values
 * in the opposite order and delegates to the first. toString shows only the code and the message,
 * not the ids.
 */
package com.vivo.mobilead.unified.common;

import androidx.annotation.NonNull;

/**
 * <p> 广告错误信息，包含错误码和错误原因。
 */
public class AdError2 {

    private int code;
    private String message;
    private String requestId;
    private String materialId;
    private String token;

    /**
     * 构造方法
     * @param code 错误码
     * @param errorMsg 错误原因
     */
    public AdError2(int code, String errorMsg) {
        this.code = code;
        this.message = errorMsg;
    }

    public AdError2(String errorMsg, int code) {
        this(code, errorMsg);
    }

    /**
     * 获取错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误信息
     */
    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String toString() {
        return "VivoAdError{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                '}';
    }
}
