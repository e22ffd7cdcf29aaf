/*
 * Process-wide holder of the Activity last passed to XdManager.init. BaseService and BaseSDK read
 * it through getActivity, and it stays set until replaced.
 */
package com.xd.android;

import android.app.Activity;

/**
 * 保存当前的Activity
 */
public class XAndroidManager {
    private static final XAndroidManager ins = new XAndroidManager();
    private Activity currActivity;

    public static XAndroidManager getIns() {
        return ins;
    }

    public void setCurrActivity(Activity activity) {
        currActivity = activity;
    }

    public Activity getCurrActivity() {
        return currActivity;
    }
}
