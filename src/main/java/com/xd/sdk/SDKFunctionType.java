/*
 * Capability categories that an SDKType declares and that hasFunctionType checks.
 */
package com.xd.sdk;

/**
 * sdk的功能类型
 */
public enum SDKFunctionType {
    LOGIN,
    PAY,
    ANALYSIS,
    AD
}
