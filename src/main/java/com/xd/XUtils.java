/*
 * String emptiness checks, plus reflective construction of SDK adapters from the class name stored
 * in SDKType.
 */
package com.xd;

import com.xd.log.XLog;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKType;

import java.lang.reflect.Constructor;

/**
 * 通用工具
 */
public class XUtils {
    public static boolean isEmpty(String str) {
        // Null counts as empty. A string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 通过反射创建sdk，缺少该sdk的库时返回null
     */
    public static ISDK createSDK(SDKType sdkType) {
        try {
            // SDKType.NONE has a null class name, which makes Class.forName throw. It ends in the
            // catch below and returns null, just like a class absent from the build.
            Class<?> clazz = Class.forName(sdkType.getClassName());
            // The adapter class must declare a constructor taking exactly one SDKType.
            // setAccessible lets that constructor be non-public.
            Constructor<?> constructor = clazz.getDeclaredConstructor(SDKType.class);
            constructor.setAccessible(true);
            return (ISDK) constructor.newInstance(sdkType);
        } catch (Exception e) {
            XLog.d("XUtils", "createSDK fail：" + sdkType.name() + " " + e);
            return null;
        }
    }
}
