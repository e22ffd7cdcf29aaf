/*
 * Base for third-party SDK adapters. init stores the listener and runs the subclass's subInit.
 * subInit must end by calling initSucceed or initFail, which logs the outcome and notifies that
 * listener. Every ILifeCycle callback, uploadData and behaviorLog are empty defaults for
 * subclasses to override, and the channel id defaults to an empty string. Function support is
 * answered from the SDKType passed at construction, and getActivity reads the Activity that
 * XAndroidManager holds.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidManager;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk基类，生命周期和数据统计默认不处理，由具体sdk重写
 */
public abstract class BaseSDK implements ISDK, ILifeCycle {
    private final SDKType type;
    /**
     * initListener is null until init runs, so calling initSucceed or initFail earlier throws
     * NullPointerException.
     */
    private SDKInitListener initListener;
    /**
     * 附加参数，按key保存
     */
    protected final Map<String, Object> extras = new HashMap<>();

    public BaseSDK(SDKType type) {
        this.type = type;
    }

    @Override
    public SDKType getType() {
        return type;
    }

    @Override
    public void init(SDKInitListener listener) {
        initListener = listener;
        // The listener is stored first so that subInit may report its result synchronously, from
        // inside this call.
        subInit();
    }

    protected void initSucceed() {
        log("init succeed");
        initListener.onSucceed();
    }

    protected void initFail(ErrorMsg errorMsg) {
        log("init fail：" + errorMsg);
        initListener.onFail(errorMsg);
    }

    @Override
    public void destroy() {
        subDestroy();
    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    protected Activity getActivity() {
        // Returns the Activity last given to XdManager.init, or null before any init.
        return XAndroidManager.getIns().getCurrActivity();
    }

    protected void log(String msg) {
        XLog.d(getClass().getSimpleName(), msg);
    }

    @Override
    public void addExtra(XParam param) {
        extras.put(param.getKey(), param.getValue());
    }

    @Override
    public String getSdkChannelId() {
        return "";
    }

    @Override
    public boolean hasFunctionType(SDKFunctionType functionType) {
        // This is a linear scan of the type's function list. For XD, LOGIN and PAY return true and
        // ANALYSIS returns false. NONE declares no functions, so it always returns false.
        for (SDKFunctionType t : type.getFunctionTypes()) {
            if (t == functionType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void uploadData(AnalysisData data) {
    }

    @Override
    public void behaviorLog(BehaviorData data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
    }
}
