/*
 * Server endpoint paths joined to the configured host when getUrl is called. With an empty host,
 * REPORT_ORDER.getUrl() returns "/order/report".
 */
package com.xd.framework.common;

import com.xd.framework.XdManager;

/**
 * 服务器接口地址：xdConfig.properties的host加路径
 */
public enum XdUrlKey {
    REPORT_ORDER("/order/report");

    private final String path;

    XdUrlKey(String path) {
        this.path = path;
    }

    public String getUrl() {
        // XdManager.init must have run first, or getXdData returns null.
        return XdManager.get().getXdData().getHost() + path;
    }
}
