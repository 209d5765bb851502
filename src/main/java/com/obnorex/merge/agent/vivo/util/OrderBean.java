package com.obnorex.merge.agent.vivo.util;

/**
 * One order of the game: what is bought, for how much (in fen), under the game's order number.
 */
public class OrderBean {

    final String productId, productName, extInfo, orderAmount, cpOrderNumber, productDesc;
    final RoleInfoBean roleInfo;

    public OrderBean(String productId, String productName, String extInfo, String orderAmount, String cpOrderNumber,
                     String productDesc, RoleInfoBean roleInfo) {
        this.productId = productId;
        this.productName = productName;
        this.extInfo = extInfo;
        this.orderAmount = orderAmount;
        this.cpOrderNumber = cpOrderNumber;
        this.productDesc = productDesc;
        this.roleInfo = roleInfo;
    }
}
