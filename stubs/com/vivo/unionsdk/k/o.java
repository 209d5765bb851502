/*
 * Stand-in for the channel union SDK's exit callback (outside code, not shipped here).
 */
package com.vivo.unionsdk.k;

public interface o {

    /** The player chose to stay. */
    void a();

    /** The player confirmed the exit. */
    void b();
}
