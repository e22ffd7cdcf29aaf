package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * 替身（stand-in）：巨量引擎 AppLog 数据上报 SDK。真实 SDK 把数据上报给数据服务器；
 * 这里把每次调用和它的值写到 android.util.Log（tag AppLog），运行时可见会上报什么。
 */
public class AppLog {
    public static final String TAG = "AppLog";

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }
}
