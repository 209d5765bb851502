package com.obnorex.merge.agent.vivo.util;

/**
 * The channel app's id and key, read at start.
 */
public class Config {

    public static String appId;
    public static String appKey;
}
