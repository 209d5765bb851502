package com.obnorex.merge.http.request;

/**
 * Reply 93005 to the encrypted device info (DeviceInfoRequest3). Only the envelope is read.
 */
public final class StatResponse extends BaseResponse2 {
}
