/*
 * Keys for extra parameters handed to SDKs. ENV_MODE's key matches the env_mode entry that XdData
 * reads.
 */
package com.xd.sdk;

/**
 * 传给sdk的附加参数的key
 */
public enum DataType {
    ENV_MODE("env_mode"),
    CALLBACK_URL("callback_url");

    private final String key;

    DataType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
