/*
 * Stand-in for the channel union SDK's account callback (outside code, not shipped here).
 */
package com.vivo.unionsdk.k;

public interface k {

    /** Login failed with this code. */
    void a(int code);

    /** Logged out. */
    void a();

    /** Logged in: user name, open id (the uid), auth token. */
    void a(String name, String openId, String authToken);
}
