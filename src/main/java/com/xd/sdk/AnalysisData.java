/*
 * Mutable record passed to an SDK's uploadData. The scene key is fixed at construction. Role and
 * product fields are set afterwards, and a free-form extras map carries anything else. GameData
 * copies the role id and level from it when they hold real values.
 */
package com.xd.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计的数据，key为场景（AnalysisScene.getKey()）
 */
public class AnalysisData {
    private final String key;
    private String roleId;
    /**
     * Stays 0 when never set. GameData treats 0 as "no level".
     */
    private int roleLevel;
    private String productId;
    private String productName;
    /**
     * 金额，单位分
     */
    private int money;
    /**
     * A repeated key overwrites the earlier value, and getXdExtra returns null for a key never
     * added.
     */
    private final Map<String, Object> xdExtras = new HashMap<>();

    public AnalysisData(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void addXdExtra(String key, Object value) {
        xdExtras.put(key, value);
    }

    public Object getXdExtra(String key) {
        return xdExtras.get(key);
    }

    @Override
    public String toString() {
        // getSimpleName makes a BehaviorData print its own class name rather than AnalysisData.
        return getClass().getSimpleName() + "{key=" + key + ", roleId=" + roleId + ", roleLevel=" + roleLevel
                + ", productId=" + productId + ", productName=" + productName + ", money=" + money
                + ", xdExtras=" + xdExtras + "}";
    }
}
