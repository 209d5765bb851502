package com.vivo.mobilead.unified.common.error;

/**
 * Maps third-party SDK error codes to the SDK's own: a bad request becomes 40211, anything else the source's
 * no-ad code.
 */
public class ErrorCodeMapper {

    public static int convertTtCode(int code) {
        return code >= 40000 && code < 41000 ? 40211 : 402114;
    }

    public static int convertGdtCode(int code) {
        return code >= 4000 && code < 5000 ? 40211 : 402116;
    }

    public static int convertKsCode(int code) {
        return code >= 40000 && code < 41000 ? 40211 : 402130;
    }
}
