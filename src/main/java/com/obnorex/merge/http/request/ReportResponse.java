package com.obnorex.merge.http.request;

/**
 * Reply 61001 to the platform report (PlatformRequest). Only the envelope is read.
 */
public final class ReportResponse extends BaseResponse2 {
}
