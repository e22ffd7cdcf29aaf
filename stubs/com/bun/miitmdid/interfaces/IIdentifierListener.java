package com.bun.miitmdid.interfaces;

/**
 * 替身（stand-in）：MSA OAID SDK 的结果回调。
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
