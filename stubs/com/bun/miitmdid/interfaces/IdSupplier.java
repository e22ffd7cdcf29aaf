package com.bun.miitmdid.interfaces;

/**
 * 替身（stand-in）：MSA OAID SDK 返回的设备标识。
 */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
