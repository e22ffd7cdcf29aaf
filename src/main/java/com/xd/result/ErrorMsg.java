/*
 * Error holding a numeric code and a message built from it. For example, fromCode(1001) gives the
 * message "error code 1001" and the string "ErrorMsg{code=1001, msg=error code 1001}".
 */
package com.xd.result;

/**
 * 错误信息
 */
public class ErrorMsg {
    private final int code;
    private final String msg;

    private ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static ErrorMsg fromCode(int code) {
        return new ErrorMsg(code, "error code " + code);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ErrorMsg{code=" + code + ", msg=" + msg + "}";
    }
}
