package com.obnorex.merge.http.request;

/**
 * Reply 94013 to the device registration (DeviceInfoRequest). Only the envelope is read.
 */
public final class Action94012Response extends BaseResponse2 {
}
