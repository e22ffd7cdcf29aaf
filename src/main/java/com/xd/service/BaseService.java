/*
 * Base for framework services driven by XdManager. init stores the shared ServiceContext and the
 * listener, then runs subInit, which must end by calling initSucceed or initFail. The registry
 * lets a service look up the other services.
 */
package com.xd.service;

import android.app.Activity;

import com.xd.android.XAndroidManager;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKInitListener;

/**
 * 服务基类
 */
public abstract class BaseService {
    private final IServiceType type;
    private SDKInitListener initListener;
    /**
     * Null until init, and the same registry instance for every service of one XdManager.init.
     */
    protected ServiceContext serviceContext;

    public BaseService(IServiceType type) {
        this.type = type;
    }

    public IServiceType getType() {
        return type;
    }

    public void init(ServiceContext serviceContext, SDKInitListener listener) {
        // Both fields are assigned before subInit so it can use the registry and report its result
        // synchronously.
        this.serviceContext = serviceContext;
        initListener = listener;
        subInit();
    }

    protected void initSucceed() {
        log("init succeed");
        // Calling this before init throws NullPointerException, because the listener is still
        // null.
        initListener.onSucceed();
    }

    protected void initFail(ErrorMsg errorMsg) {
        log("init fail：" + errorMsg);
        initListener.onFail(errorMsg);
    }

    /**
     * subDestroy runs even if init never ran or never finished.
     */
    public void destroy() {
        subDestroy();
    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    protected Activity getActivity() {
        return XAndroidManager.getIns().getCurrActivity();
    }

    protected void log(String msg) {
        XLog.d(getClass().getSimpleName(), msg);
    }
}
