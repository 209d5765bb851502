package com.obnorex.merge.http.request;

/**
 * Reply 93007 to the ad show statistics (AdShowStatsRequest). Only the envelope is read.
 */
public final class ProfileResponse extends BaseResponse2 {
}
