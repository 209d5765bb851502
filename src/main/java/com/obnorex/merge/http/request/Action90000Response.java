package com.obnorex.merge.http.request;

/**
 * Reply 90001 to the code verification (CodeVerifyRequest). Only the envelope is read.
 */
public final class Action90000Response extends BaseResponse2 {
}
