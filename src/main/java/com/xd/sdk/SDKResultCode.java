/*
 * Numeric result codes, suitable for ErrorMsg.fromCode.
 */
package com.xd.sdk;

/**
 * 结果码
 */
public class SDKResultCode {
    public static final int INIT_FAIL = 1001;
}
