package com.obnorex.merge.http.request;

/**
 * Reply 80003 of the backend. Only the envelope is read.
 */
public final class Action80002Response extends BaseResponse2 {
}
