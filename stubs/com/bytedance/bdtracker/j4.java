package com.bytedance.bdtracker;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 替身（stand-in）：AppLog 内部的工具，a(context, name) 判断该包是否已安装。
 */
public class j4 {
    public static boolean a(Context context, String name) {
        try {
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
