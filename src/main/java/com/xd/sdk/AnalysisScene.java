/*
 * Analytics scenes, each carrying the string key used as AnalysisData's key. For example,
 * RECHARGE.getKey() is "recharge".
 */
package com.xd.sdk;

/**
 * 数据统计场景
 */
public enum AnalysisScene {
    SDK_REGIST("sdk_regist"),
    ROLE_REGIST("role_regist"),
    ROLE_LOGIN("role_login"),
    ROLE_LEVEL_UP("role_level_up"),
    RECHARGE("recharge");

    private final String key;

    AnalysisScene(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
