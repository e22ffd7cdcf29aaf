/*
 * Loads the sdks named in xdConfig.properties, initialises them in a fixed order, and then fans
 * data and lifecycle calls out to them. subInit creates one ISDK per listed type into an
 * insertion-ordered map. It then initialises them in three passes: the TOUTIAO channel sdk, then
 * the XD_GAME and XD_OVERSEAS core sdks, then the rest. A shared counter turns the per-sdk success
 * callbacks into a single initSucceed once every sdk has succeeded. uploadData and behaviorLog
 * stamp session and uid from the login service, update gameData and pass the event to each sdk.
 * The lifecycle and activity-result callbacks are forwarded to every sdk in map order.
 */
package com.xd.framework.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.IActivityResult;
import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.pay.XdPayService;
import com.xd.log.XLog;
import com.xd.properties.PropertiesUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.DataType;
import com.xd.sdk.GameData;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKInitListener;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdExtraType;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

import java.util.LinkedHashMap;
import java.util.Properties;

public class XdSDKService extends BaseService implements ILifeCycle, IActivityResult {

    /**
     * Counts the sdks whose init listener has reported success. It is compared against
     * sdkMap.size() to decide when the whole service is initialised, and it is reset in
     * subDestroy.
     */
    private int initedNum = 0;
    /**
     * Insertion order follows the sdk_types list. Data upload, channel lookup and lifecycle
     * forwarding all walk the map in that order.
     */
    private LinkedHashMap<SDKType, ISDK> sdkMap;
    /**
     * Both uploadData and behaviorLog update this before their events reach the sdks.
     */
    private GameData gameData;

    public XdSDKService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        gameData = new GameData();

        sdkMap = new LinkedHashMap<>();

        Activity activity = XAndroidManager.getIns().getCurrActivity();
        Properties properties = PropertiesUtils.loadProperties(activity, "xdConfig.properties");

        String sdkTypeStr = properties.getProperty("sdk_types", "");

        // Only the exact string NONE skips loading. An empty or missing value shows a dialog and
        // reports neither success nor failure.
        if (sdkTypeStr.equals(SDKType.NONE.name())) {
            XLog.d("XdSDKService", "SDKType:NONE skip sdk!");
            //没有sdk的也算是初始化成功
            initSucceed();
            return;
        }

        if (sdkTypeStr.isEmpty()) {
            XAndroidUtils.showErrorDialog(getActivity(), "缺乏sdk配置，请查看xd_strings.xml");
            return;
        }

        // Names are split on commas and trimmed, and valueOf throws IllegalArgumentException for
        // any unknown name. A repeated type is kept only once.
        String[] sdkTypeStrArr = sdkTypeStr.split(",");
        for (String typeStr : sdkTypeStrArr) {
            SDKType sdkType = SDKType.valueOf(typeStr.trim());
            if (hasSDK(sdkType)) {
                continue;
            }

            // A null result stops subInit with only a dialog. The sdks already put in the map are
            // then never initialised, and no success or failure is reported.
            ISDK sdk = XUtils.createSDK(sdkType);
            if (sdk == null) {
                XLog.d("XdSDKService", "缺乏sdk的库：" + sdkType.name());
                XAndroidUtils.showErrorDialog(getActivity(), "缺乏sdk的库：" + sdkType.name());
                return;
            }

            sdkMap.put(sdkType, sdk);
        }

        // Shared XdData that doSdkInit writes each sdk's non-empty channel id into.
        XdData xdData = XdManager.get().getXdData();

        //有些sdk需要靠前初始化，例如获取渠道信息等
        for (ISDK sdk : sdkMap.values()) {
            // Because TOUTIAO runs first, its channel id is stored in XdData before any core or
            // other sdk starts init.
            if (isChannelIdSdk(sdk)) {
                doSdkInit(sdk, xdData);
            }
        }

        //其次是核心sdk，即自己的sdk或者基于自己的sdk，优先于其他
        for (ISDK sdk : sdkMap.values()) {
            // The three pass conditions are disjoint and together cover every sdk, so each sdk in
            // the map is initialised exactly once.
            if (!isChannelIdSdk(sdk) && isCoreSdk(sdk)) {
                doSdkInit(sdk, xdData);
            }
        }

        //其他sdk
        for (ISDK sdk : sdkMap.values()) {
            if (!isChannelIdSdk(sdk) && !isCoreSdk(sdk)) {
                doSdkInit(sdk, xdData);
            }
        }
    }

    /**
     * 是否是用于获取渠道id的sdk
     */
    private boolean isChannelIdSdk(ISDK sdk) {
        return sdk.getType() == SDKType.TOUTIAO;
    }

    /**
     * 是否核心sdk
     */
    private boolean isCoreSdk(ISDK sdk) {
        if (sdk.getType() == SDKType.XD_GAME) {
            return true;
        }
        if (sdk.getType() == SDKType.XD_OVERSEAS) {
            return true;
        }
        return false;
    }

    /**
     * Sends an init-call behavior event for ADJUST, KOCHAVA, ADMOD or FIREBASE only. The ENV_MODE
     * extra is attached before init() is called and CALLBACK_URL only after it. Finally the sdk's
     * channel id is copied into XdData.
     */
    private void doSdkInit(ISDK sdk, XdData xdData) {
        //初始化埋点
        if (sdk.getType() == SDKType.ADJUST) {
            behaviorLog(new BehaviorData("adjustSdkInitCall"));
        } else if (sdk.getType() == SDKType.KOCHAVA) {
            behaviorLog(new BehaviorData("kochavaSdkInitCall"));
        } else if (sdk.getType() == SDKType.ADMOD) {
            behaviorLog(new BehaviorData("admodSdkInitCall"));
        } else if (sdk.getType() == SDKType.FIREBASE) {
            behaviorLog(new BehaviorData("firebaseSdkInitCall"));
        }
        XLog.d("XdSDKService", sdk.getType().getName() + "：init");
        sdk.addExtra(XParam.create(DataType.ENV_MODE.getKey(), XdManager.get().getXdData().getEnvMode().name()));

        sdk.init(new SDKInitListener() {

            @Override
            public void onSucceed() {
                //初始化成功埋点
                if (sdk.getType() == SDKType.ADJUST) {
                    behaviorLog(new BehaviorData("adjustSdkInitSuccess"));
                } else if (sdk.getType() == SDKType.KOCHAVA) {
                    behaviorLog(new BehaviorData("kochavaSdkInitSuccess"));
                } else if (sdk.getType() == SDKType.ADMOD) {
                    behaviorLog(new BehaviorData("admodSdkInitSuccess"));
                } else if (sdk.getType() == SDKType.FIREBASE) {
                    behaviorLog(new BehaviorData("firebaseSdkInitSuccess"));
                }

                // Success is counted per callback, and initSucceed runs when the count reaches the
                // map size; with three sdks, it runs on the third success. A failing sdk never
                // increments the count, so the remaining sdks alone cannot reach the threshold.
                initedNum++;
                if (initedNum >= sdkMap.size()) {
                    initSucceed();
                }
                String msg = "sdk init ";
                // Logs every configured sdk name followed by the running count, for example "sdk
                // init A, B, 1" after the first success.
                for (ISDK sdk : sdkMap.values()) {
                    msg += sdk.getType().getName() + ", ";
                }
                msg = msg + initedNum;
                XLog.d("XdSDKService", msg);
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                // Each failing sdk reports its own error through initFail. There is no count check
                // here.
                initFail(errorMsg);
            }
        });

        // This is read right after init() is called, so it only sees what init set synchronously.
        // An empty value leaves XdData's channel id as an earlier sdk set it.
        String sdkChannelId = sdk.getSdkChannelId();
        XLog.d("XdSDKService", "setSdkChannelId：" + sdkChannelId);
        if (XUtils.isNotEmpty(sdkChannelId)) {
            xdData.setSdkChannelId(sdkChannelId);
        }


        // This extra is attached only after init() has been called, unlike ENV_MODE, which is set
        // before it.
        sdk.addExtra(XParam.create(DataType.CALLBACK_URL.getKey(),XdUrlKey.REPORT_ORDER.getUrl()));
    }

    @Override
    protected void subDestroy() {
        // Each sdk is destroyed in map order before the map is emptied and set to null. Methods
        // that read sdkMap need subInit to run again afterwards.
        for (ISDK sdk : sdkMap.values()) {
            sdk.destroy();
        }

        sdkMap.clear();
        sdkMap = null;
        initedNum = 0;
    }

    /**
     * 是否已有该sdk
     */
    public boolean hasSDK(SDKType sdkType) {
        // Used while building the map to skip a type that appears earlier in sdk_types.
        return sdkMap.containsKey(sdkType);
    }

    /**
     * 按类型获取sdk
     */
    public <T extends ISDK> T getSDK(SDKType sdkType) {
        // Unchecked cast to whatever type the caller expects. Returns null when the type is not
        // configured.
        return (T) sdkMap.get(sdkType);
    }

    /**
     * 按功能类型获取sdk，不含XD
     */
    public <T extends ISDK> T getSDK(SDKFunctionType sdkFunctionType) {
        // Returns the first sdk in map order that has the function, skipping the XD type. Returns
        // null when no sdk matches.
        for (ISDK sdk : sdkMap.values()) {
            if (sdk.hasFunctionType(sdkFunctionType)) {
                if (sdk.getType() != SDKType.XD) {
                    return (T) sdk;
                }
            }
        }
        return null;
    }

    /**
     * 获取渠道id
     */
    public String getSdkChannelId() {
        String sdkChannelId;
        // The first non-empty value in sdk_types order wins. An empty string is returned when no
        // sdk has a channel id.
        for (ISDK sdk : sdkMap.values()) {
            sdkChannelId = sdk.getSdkChannelId();
            if (XUtils.isNotEmpty(sdkChannelId)) {
                log(sdk.getType().getName() + " channelId:" + sdkChannelId);
                return sdkChannelId;
            }
        }

        log("no sdk channelId has value!");
        return "";
    }

    /**
     * 获取渠道id
     */
    public String getChannelId() {
        // Reads the channel id held in XdData. This is separate from the sdk channel id that
        // doSdkInit stores through setSdkChannelId.
        return XdManager.get().getXdData().getChannelId();
    }

    /**
     * 数据统计
     */
    public void uploadData(AnalysisData data) {
        // The session is always overwritten from the login result. The uid is filled in only when
        // the caller left it out.
        XdLoginResult loginResult = ((XdLoginService) serviceContext.getService(XdServiceType.LOGIN)).getLoginResult();
        data.addXdExtra(XdExtraType.SESSION.getName(), loginResult.getSession());
        // String.valueOf turns a missing, null uid into the text "null", which is why the check
        // below also compares against "null".
        String uid = String.valueOf(data.getXdExtra(XdExtraType.UID.getName()));

        log("uploadData uid:" + uid);
        if (XUtils.isEmpty(uid) || uid.equals("null")) {
            log("uid isEmpty:" + uid);
            data.addXdExtra(XdExtraType.UID.getName(), loginResult.getUid());
        }

        //数据统计
        gameData.updateGameData(data);

        //传递给sdk
        for (ISDK sdk : sdkMap.values()) {
            log(sdk.getType().getName() + " sdkType:" + sdk.getType());
            // Every sdk receives the same data object, already carrying session and uid, in map
            // order.
            sdk.uploadData(data);
        }
    }

    /**
     * Fills session and uid the same way as uploadData, but delivers the event through each sdk's
     * behaviorLog. doSdkInit calls this during init, so the login service must be reachable by
     * then.
     */
    public void behaviorLog(BehaviorData data){
        XdLoginResult loginResult = ((XdLoginService) serviceContext.getService(XdServiceType.LOGIN)).getLoginResult();
        data.addXdExtra(XdExtraType.SESSION.getName(), loginResult.getSession());
        String uid = String.valueOf(data.getXdExtra(XdExtraType.UID.getName()));

        log("uploadData uid:" + uid);
        if (XUtils.isEmpty(uid) || uid.equals("null")) {
            log("uid isEmpty:" + uid);
            data .addXdExtra(XdExtraType.UID.getName(), loginResult.getUid());
        }

        //数据统计
        gameData.updateGameData(data);

        //传递给sdk
        for (ISDK sdk : sdkMap.values()) {
            log(sdk.getType().getName() + " sdkType:" + sdk.getType());
            sdk.behaviorLog(data);
        }
    }

    public GameData getGameData() {
        return gameData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (SDKType sdkType : sdkMap.keySet()) {
            // Each configured sdk is assigned to ILifeCycle here and in the forwarding methods
            // below, so every sdk type in the map has to implement that interface.
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onStart();
        }
    }

    @Override
    public void onRestart() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onRestart();
        }
    }

    @Override
    public void onResume() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onResume();
        }
    }

    @Override
    public void onPause() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onPause();
        }
    }

    @Override
    public void onStop() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onStop();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.onSaveInstanceState(outState);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        for (SDKType sdkType : sdkMap.keySet()) {
            ILifeCycle sdk = getSDK(sdkType);
            sdk.attachBaseContext(newBase);
        }
    }

    private XdLoginService getLoginService() {
        return (XdLoginService) XdManager.get().getServiceContext().getService(XdServiceType.LOGIN);
    }

    private XdPayService getPayService() {
        return (XdPayService) serviceContext.getService(XdServiceType.PAY);
    }

}
