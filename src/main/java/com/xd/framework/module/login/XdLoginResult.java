/*
 * Immutable uid and session pair. XdLoginService holds one with both values empty, which stands
 * for no login.
 */
package com.xd.framework.module.login;

/**
 * 登录结果，未登录时uid和session为空
 */
public class XdLoginResult {
    private final String uid;
    private final String session;

    public XdLoginResult(String uid, String session) {
        this.uid = uid;
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }
}
