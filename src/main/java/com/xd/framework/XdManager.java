/*
 * Framework entry point held as one shared instance. init records the Activity, loads
 * xdConfig.properties into XdData and registers the login, pay and SDK services in a new
 * ServiceContext. It then initializes them in that order, starting each only after the previous
 * one reports success. The first failure is passed to the caller and stops the chain. onSucceed
 * fires only after the last service succeeds. destroy calls destroy on every registered service,
 * whether or not its init completed.
 */
package com.xd.framework;

import android.app.Activity;

import com.xd.android.XAndroidManager;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.pay.XdPayService;
import com.xd.log.XLog;
import com.xd.properties.PropertiesUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKInitListener;
import com.xd.service.BaseService;
import com.xd.service.ServiceContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架入口：读取配置，注册并按顺序初始化登录、支付、sdk服务
 */
public class XdManager {
    private static final XdManager manager = new XdManager();
    private XdData xdData;
    private ServiceContext serviceContext;
    private final List<BaseService> services = new ArrayList<>();
    private boolean initFailed;

    public static XdManager get() {
        return manager;
    }

    /**
     * 全部服务初始化成功后回调onSucceed，有服务失败时回调第一次失败
     */
    public void init(Activity activity, SDKInitListener listener) {
        XAndroidManager.getIns().setCurrActivity(activity);
        xdData = new XdData(PropertiesUtils.loadProperties(activity, "xdConfig.properties"));

        serviceContext = new ServiceContext();
        // The list is cleared so that a repeated init doesn't keep the previous run's services.
        // The registry is replaced too.
        services.clear();
        services.add(new XdLoginService(XdServiceType.LOGIN));
        services.add(new XdPayService(XdServiceType.PAY));
        services.add(new XdSDKService(XdServiceType.SDK));
        for (BaseService service : services) {
            serviceContext.addService(service);
        }
        // Resetting the flag lets a new init report its own first failure.
        initFailed = false;
        initService(0, listener);
    }

    /**
     * index is the position in services of the next service to initialize. Passing services.size()
     * means every service has succeeded.
     */
    private void initService(final int index, final SDKInitListener listener) {
        if (index >= services.size()) {
            XLog.d("XdManager", "all services inited");
            listener.onSucceed();
            return;
        }
        services.get(index).init(serviceContext, new SDKInitListener() {
            @Override
            public void onSucceed() {
                // The next service starts from inside this callback. With services that succeed
                // synchronously, as login and pay do, the chain runs nested inside init's call
                // stack.
                initService(index + 1, listener);
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                // After one failure, later failures from the same init are dropped. No further
                // service is started, because only onSucceed moves the chain forward.
                if (!initFailed) {
                    initFailed = true;
                    listener.onFail(errorMsg);
                }
            }
        });
    }

    public XdData getXdData() {
        return xdData;
    }

    public ServiceContext getServiceContext() {
        return serviceContext;
    }

    public void destroy() {
        // The list is not cleared afterwards, so a second destroy call reaches the same services
        // again.
        for (BaseService service : services) {
            service.destroy();
        }
    }
}
