package com.obnorex.merge.agent.vivo.util;

/**
 * The player's role, sent with an order.
 */
public class RoleInfoBean {

    final String balance, vipLevel, roleLevel, party, roleId, roleName, serviceArea;

    public RoleInfoBean(String balance, String vipLevel, String roleLevel, String party, String roleId, String roleName,
                        String serviceArea) {
        this.balance = balance;
        this.vipLevel = vipLevel;
        this.roleLevel = roleLevel;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serviceArea = serviceArea;
    }
}
