package com.bytedance.applog.game;

import android.util.Log;

import com.bytedance.applog.AppLog;

/**
 * 替身（stand-in）：AppLog 的游戏事件上报。每个事件和它的值写到 android.util.Log（tag AppLog）。
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(AppLog.TAG, "register method=" + method + " success=" + isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.i(AppLog.TAG, "create_gamerole roleId=" + roleId);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.i(AppLog.TAG, "log_in method=" + method + " success=" + isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(AppLog.TAG, "update_level level=" + level);
    }

    public static void onEventPurchase(String type, String name, String id, int number, String payChannel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i(AppLog.TAG, "purchase type=" + type + " name=" + name + " id=" + id + " number=" + number
                + " payChannel=" + payChannel + " currency=" + currency + " success=" + isSuccess
                + " amount=" + amount);
    }
}
