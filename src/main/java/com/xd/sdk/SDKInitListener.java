/*
 * Result callback for init, used alike by SDK adapters, framework services and XdManager itself.
 */
package com.xd.sdk;

import com.xd.result.ErrorMsg;

/**
 * 初始化回调
 */
public interface SDKInitListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
