/*
 * Debug logging routed to android.util.Log.d under the given tag.
 */
package com.xd.log;

import android.util.Log;

/**
 * 日志
 */
public class XLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
