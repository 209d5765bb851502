package com.obnorex.merge.http.request;

/**
 * Reply 61003 to the module log upload (ModuleLogRequest). Only the envelope is read.
 */
public final class UploadResponse extends BaseResponse2 {
}
