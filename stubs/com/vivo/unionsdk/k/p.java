/*
 * Stand-in for the channel union SDK's pay callback (outside code, not shipped here).
 */
package com.vivo.unionsdk.k;

public interface p {

    /** code 0 paid, -1 cancelled, -100 unknown, other failed. */
    void a(int code, f_2 result);
}
