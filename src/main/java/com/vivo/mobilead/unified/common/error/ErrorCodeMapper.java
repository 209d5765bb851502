package com.vivo.mobilead.unified.common.error;

import android.media.MediaPlayer;

/**
 * Maps third-party SDK error codes to the SDK's own: a bad request becomes 40211, anything else the source's
 * no-ad code.
 */
public class ErrorCodeMapper {

    public static int convertTtCode(int code) {
        // 40000 to 40999 become 40211, anything else 402114. E.g. 40006 gives 40211 and 20001
        // gives 402114.
        return code >= 40000 && code < 41000 ? 40211 : 402114;
    }

    public static int convertKsCode(int code) {
        return code >= 40000 && code < 41000 ? 40211 : 402130;
    }

    public static int convertGdtCode(int code) {
        // The request range here is 4000 to 4999, a tenth of the other sources' range.
        return code >= 4000 && code < 5000 ? 40211 : 402116;
    }

    /** A video player's error: a timeout is a stall (40221), any other a failed playback (40220). */
    public static int fromPlayerError(int what) {
        // E.g. MEDIA_ERROR_TIMED_OUT gives 40221; MEDIA_ERROR_UNKNOWN gives 40220.
        return what == MediaPlayer.MEDIA_ERROR_TIMED_OUT ? 40221 : 40220;
    }
}
