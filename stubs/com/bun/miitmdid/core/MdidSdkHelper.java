package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;

/**
 * 替身（stand-in）：MSA 移动安全联盟 OAID SDK 的 MdidSdkHelper。
 * 真实 SDK 向设备厂商的服务读取广告标识；这里由设备的 Settings.Secure.ANDROID_ID 充当 OAID，
 * 证书只检查能否解析为 X.509 证书。
 */
public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";
    private static boolean certInit = false;
    private static long globalTimeout;

    public static boolean InitCert(Context context, String pem) {
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            certInit = true;
        } catch (Exception e) {
            Log.w(TAG, "InitCert failed: " + e);
            certInit = false;
        }
        return certInit;
    }

    public static void setGlobalTimeout(long timeout) {
        globalTimeout = timeout;
    }

    /**
     * The logOn, oaid, vaid and aaid flags go unused here; the MSA SDK uses them to turn on its
     * log and choose which ids to read.
     */
    public static int InitSdk(Context context, boolean logOn, boolean oaid, boolean vaid, boolean aaid,
                              IIdentifierListener listener) {
        if (!certInit) {
            return 1008616;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            return 1008612;
        }
        listener.onSupport(new IdSupplierImpl(id));
        return 1008610;
    }
}
