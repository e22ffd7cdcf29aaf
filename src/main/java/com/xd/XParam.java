/*
 * Immutable key/value pair built through create. BaseSDK.addExtra stores its value under its key
 * in the SDK's extras map.
 */
package com.xd;

/**
 * 键值参数
 */
public class XParam {
    private final String key;
    private final Object value;

    private XParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static XParam create(String key, Object value) {
        return new XParam(key, value);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
