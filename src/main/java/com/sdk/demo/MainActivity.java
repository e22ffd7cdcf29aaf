/*
 * Game main screen that starts the framework and relays Activity callbacks to the SDK service.
 * onCreate first runs XdManager.init and then forwards onCreate. Every other overridden callback
 * calls the superclass first and the SDK service second, except onDestroy. getSDKService looks the
 * service up in XdManager's registry on each call rather than caching it, so it always reads the
 * registry of the latest init. onDestroy does not forward to the SDK service; it destroys every
 * registered service through XdManager.
 */
package com.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.framework.XdManager;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKInitListener;

/**
 * 游戏主界面：初始化sdk框架，并把生命周期传给sdk服务
 */
public class MainActivity extends Activity {
    public static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener only logs. A failed init does not stop the Activity, so the forwarding
        // below still runs.
        XdManager.get().init(this, new SDKInitListener() {
            @Override
            public void onSucceed() {
                XLog.d(TAG, "XdManager init onSucceed");
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                XLog.d(TAG, "XdManager init onFail：" + errorMsg);
            }
        });
        // This runs as soon as init returns, not from onSucceed. It works because init registers
        // all services in the registry before it starts initializing them, so the SDK service is
        // found even when its init has not finished or has failed.
        getSDKService().onCreate(savedInstanceState);
    }

    private XdSDKService getSDKService() {
        // getServiceContext returns null until XdManager.init has run. onCreate calls init before
        // its first lookup, so later callbacks find the registry set.
        return (XdSDKService) XdManager.get().getServiceContext().getService(XdServiceType.SDK);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSDKService().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getSDKService().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSDKService().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSDKService().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getSDKService().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getSDKService().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSDKService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSDKService().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getSDKService().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getSDKService().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSDKService().onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This destroys all registered services, not only the SDK one.
        XdManager.get().destroy();
    }
}
