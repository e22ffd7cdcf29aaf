/*
 * Login service with no login flow. Its init reports success at once, and getLoginResult always
 * returns the same result with an empty uid and session.
 */
package com.xd.framework.module.login;

import com.xd.service.BaseService;
import com.xd.service.IServiceType;

/**
 * 登录服务。本项目不含账号登录，登录结果始终为未登录
 */
public class XdLoginService extends BaseService {
    private final XdLoginResult loginResult = new XdLoginResult("", "");

    public XdLoginService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        // Succeeding synchronously lets XdManager start the pay service right away.
        initSucceed();
    }

    @Override
    protected void subDestroy() {
    }

    public XdLoginResult getLoginResult() {
        return loginResult;
    }
}
