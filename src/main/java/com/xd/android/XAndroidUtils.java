/*
 * Small Android helpers: loading properties through PropertiesUtils, a settable OAID string, and a
 * one-button error alert.
 */
package com.xd.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xd.log.XLog;
import com.xd.properties.PropertiesUtils;

import java.util.Properties;

/**
 * Android相关工具
 */
public class XAndroidUtils {
    private static String oaid = "";

    public static Properties loadProperties(Context context, String name) {
        return PropertiesUtils.loadProperties(context, name);
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    /**
     * 错误提示弹窗
     */
    public static void showErrorDialog(Activity activity, String msg) {
        XLog.d("XAndroidUtils", "showErrorDialog：" + msg);
        // This takes an Activity rather than any Context because an AlertDialog needs an Activity
        // window to show in. The null listener leaves the OK button with the default behavior,
        // which only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
