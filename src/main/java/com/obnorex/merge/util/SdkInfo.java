package com.obnorex.merge.util;

/**
 * What the SDK knows of the app, the device and the player, shared by the agents and the requests.
 */
public class SdkInfo {

    public static String userId;
}
