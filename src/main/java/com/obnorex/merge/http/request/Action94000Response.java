package com.obnorex.merge.http.request;

/**
 * Reply 94001 of the backend. Only the envelope is read.
 */
public final class Action94000Response extends BaseResponse2 {
}
