package com.obnorex.merge.agent;

import com.obnorex.merge.util.SdkInfo;

/**
 * What the channel and ad agents report back to the SDK.
 */
public class AgentBridge {

    public static void setUserId(String userId) {
        SdkInfo.userId = userId;
        SdkInfo.channelUserId = userId;
    }
}
