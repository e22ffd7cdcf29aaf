package com.xd.service;

/**
 * 服务类型
 */
public interface IServiceType {
}
