/*
 * Registry mapping each service type to one service. Adding a second service of the same type
 * replaces the first, and getService returns null for a type never added.
 */
package com.xd.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 已注册的服务，按类型获取
 */
public class ServiceContext {
    private final Map<IServiceType, BaseService> services = new HashMap<>();

    public void addService(BaseService service) {
        services.put(service.getType(), service);
    }

    public BaseService getService(IServiceType type) {
        return services.get(type);
    }
}
