/*
 * Names of XD values, session and uid. getName gives each one's lowercase string key.
 */
package com.xd.sdk;

/**
 * 数据统计附带的XD参数
 */
public enum XdExtraType {
    SESSION("session"),
    UID("uid");

    private final String name;

    XdExtraType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
