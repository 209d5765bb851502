package com.vivo.mobilead.unified.common;

import androidx.annotation.NonNull;

/**
 * <p> 广告错误信息，包含错误码和错误原因。
 */
public class AdError2 {

    private int code;
    private String message;

    /**
     * 构造方法
     * @param code 错误码
     * @param errorMsg 错误原因
     */
    public AdError2(int code, String errorMsg) {
        this.code = code;
        this.message = errorMsg;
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

    /**
     * The text starts with "VivoAdError", not the class name, and shows code and message.
     */
    @NonNull
    @Override
    public String toString() {
        return "VivoAdError{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                '}';
    }
}
