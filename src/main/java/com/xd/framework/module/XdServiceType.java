/*
 * Keys under which XdManager registers its three services and later looks them up.
 */
package com.xd.framework.module;

import com.xd.service.IServiceType;

/**
 * 框架的服务类型
 */
public enum XdServiceType implements IServiceType {
    LOGIN,
    PAY,
    SDK
}
