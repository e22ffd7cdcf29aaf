/*
 * Catalogue of supported SDKs. Each constant holds a display name, the fully qualified adapter
 * class that XUtils.createSDK loads by reflection, and the function types it offers. Adapters are
 * found only through these strings, so renaming or moving an adapter class means changing its
 * constant here.
 */
package com.xd.sdk;

/**
 * sdk类型：名称、sdk库的类名、功能类型
 */
public enum SDKType {
    /**
     * NONE has no class name and, with no varargs given, an empty function array.
     */
    NONE("无", null),
    XD("XD", "com.sdk.xd.XdSDK", SDKFunctionType.LOGIN, SDKFunctionType.PAY),
    XD_GAME("XD游戏", "com.sdk.xd_game.XdGameSDK", SDKFunctionType.LOGIN, SDKFunctionType.PAY),
    XD_OVERSEAS("XD海外", "com.sdk.xd_overseas.XdOverseasSDK", SDKFunctionType.LOGIN, SDKFunctionType.PAY),
    TOUTIAO("头条", "com.sdk.toutiao.XToutiaoSDK", SDKFunctionType.ANALYSIS),
    ADJUST("Adjust", "com.sdk.adjust.XAdjustSDK", SDKFunctionType.ANALYSIS),
    KOCHAVA("Kochava", "com.sdk.kochava.XKochavaSDK", SDKFunctionType.ANALYSIS),
    ADMOD("AdMob", "com.sdk.admod.XAdmodSDK", SDKFunctionType.AD),
    FIREBASE("Firebase", "com.sdk.firebase.XFirebaseSDK", SDKFunctionType.ANALYSIS);

    /**
     * This private display name is separate from Enum.name(). For example, XD_GAME.getName()
     * returns "XD游戏" while XD_GAME.name() returns "XD_GAME".
     */
    private final String name;
    private final String className;
    private final SDKFunctionType[] functionTypes;

    SDKType(String name, String className, SDKFunctionType... functionTypes) {
        this.name = name;
        this.className = className;
        this.functionTypes = functionTypes;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public SDKFunctionType[] getFunctionTypes() {
        return functionTypes;
    }
}
