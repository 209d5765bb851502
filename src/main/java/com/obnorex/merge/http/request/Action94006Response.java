package com.obnorex.merge.http.request;

/**
 * Reply 94007 of the backend. Only the envelope is read.
 */
public final class Action94006Response extends BaseResponse2 {
}
