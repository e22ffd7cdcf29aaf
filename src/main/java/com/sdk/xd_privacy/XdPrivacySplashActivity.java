/*
 * Privacy consent gate shown before the game. On a first launch it shows a dialog that can't be
 * dismissed. Agreeing stores a flag in private SharedPreferences and calls the subclass's
 * TurntoMainActivity. Refusing finishes the activity and stores nothing. Later launches find the
 * flag and hand off at once without a dialog, and each subclass decides where the game starts.
 */
package com.sdk.xd_privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 隐私协议启动屏：首次启动弹出隐私协议，同意后记住并进入游戏，拒绝则退出
 */
public abstract class XdPrivacySplashActivity extends Activity {
    private static final String PREFS_NAME = "xd_privacy";
    private static final String KEY_AGREED = "agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sp = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default of false means a missing key counts as no consent.
        if (sp.getBoolean(KEY_AGREED, false)) {
            TurntoMainActivity();
            // Returning here skips building the dialog entirely.
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意用户协议和隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so the flag is saved before the handoff,
                        // even if the process ends right after.
                        sp.edit().putBoolean(KEY_AGREED, true).commit();
                        TurntoMainActivity();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is written, so the dialog appears again on the next launch.
                        finish();
                    }
                })
                .show();
    }

    /**
     * 同意隐私协议后进入游戏
     */
    public abstract void TurntoMainActivity();
}
