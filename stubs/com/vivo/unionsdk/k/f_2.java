/*
 * Stand-in for the channel union SDK's pay result (outside code, not shipped here).
 */
package com.vivo.unionsdk.k;

public class f_2 {

    private final String cpOrderNumber;
    private final String transNo;

    f_2(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    /** The game's order number. */
    public String a() {
        return cpOrderNumber;
    }

    /** The channel's transaction number. */
    public String c() {
        return transNo;
    }
}
