package com.obnorex.merge.http.request;

/**
 * Reply 94003 of the backend. Only the envelope is read.
 */
public final class Action94002Response extends BaseResponse2 {
}
