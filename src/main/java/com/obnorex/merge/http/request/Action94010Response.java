package com.obnorex.merge.http.request;

/**
 * Reply 94011 of the backend. Only the envelope is read.
 */
public final class Action94010Response extends BaseResponse2 {
}
