/*
 * Bridges the framework's analytics events to the AppLog library. subInit loads
 * xdToutiao.properties, chooses a channel id, starts AppLog and reports success. The channel id is
 * the one HumeSDK reads from the package if it is non-empty, otherwise the configured one.
 * uploadData maps five recognised scene keys to GameReportHelper calls. onResume and onPause
 * forward the current activity to AppLog after the base class has handled them.
 */
package com.sdk.toutiao;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.properties.PropertiesUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;

import java.util.Properties;

/**
 * 头条（AppLog）数据上报sdk
 */
public class XToutiaoSDK extends BaseSDK {
    XToutiaoSDK(SDKType type) {
        super(type);
    }

    /**
     * 初始化
     */
    @Override
    protected void subInit() {
        Activity activity = getActivity();

        // A missing properties file ends init through initFail, so the caller's listener sees a
        // failure and AppLog is never started.
        Properties properties = PropertiesUtils.loadProperties(activity, "xdToutiao.properties");
        if (properties == null) {
            XAndroidUtils.showErrorDialog(activity, "缺乏xdConfig配置!");
            initFail(ErrorMsg.fromCode(SDKResultCode.INIT_FAIL));
            return;
        }

        // Properties.getProperty returns null for an absent key, and that null is passed on into
        // InitConfig as it stands.
        String appId = properties.getProperty("appid");
        String defaultChannelId = properties.getProperty("channel");
        // This calls HumeSDK again, so its raw result is logged once more inside getSdkChannelId.
        String sdkChannelId = getSdkChannelId();

        //优先使用分包渠道id，没有则用配置的默认渠道id
        String channelId;
        if (XUtils.isNotEmpty(sdkChannelId)) {
            channelId = sdkChannelId;
            log("use HumeSDK packageChannelId：" + channelId);
        } else {
            channelId = defaultChannelId;
            log("use defaultChannelId：" + channelId);
        }

        InitConfig config = new InitConfig(appId, channelId);
        config.setUriConfig(0);
        config.setImeiEnable(false);

        // 开启全埋点
        config.setAutoTrackEnabled(true);

        // AppLog SDK 日志控制
        config.setLogEnable(true);
        config.setEnablePlay(true);

        // 开启数据加密和压缩模块
        AppLog.setEncryptAndCompress(true);

        // 初始化 AppLog SDK
        AppLog.init(activity, config);

        // Success is reported as soon as AppLog.init returns; no AppLog callback is awaited before
        // the listener is told.
        initSucceed();
    }

    /**
     * 获取渠道id
     */
    @Override
    public String getSdkChannelId() {
        // subInit uses this value only when XUtils.isNotEmpty accepts it; otherwise it falls back
        // to the configured channel.
        String channel = HumeSDK.getChannel(getActivity());
        log("HumeSDK.getChannel：" + channel);
        return channel;
    }

    /**
     * 数据统计
     */
    @Override
    public void uploadData(AnalysisData data) {
        log("20230403.6.14.3.uploadData：" + data.toString());
        // Only five scene keys are matched below. Any other key is logged above and otherwise
        // ignored.
        String key = data.getKey();

        if (AnalysisScene.SDK_REGIST.getKey().equals(key)) {
            log("SDK_REGIST");
            GameReportHelper.onEventRegister("sdk", true);
        } else if (AnalysisScene.ROLE_REGIST.getKey().equals(key)) {
            log("ROLE_REGIST");
            GameReportHelper.onEventCreateGameRole(data.getRoleId());
        } else if (AnalysisScene.ROLE_LOGIN.getKey().equals(key)) {
            log("ROLE_LOGIN");
            GameReportHelper.onEventLogin("account", true);
        } else if (AnalysisScene.ROLE_LEVEL_UP.getKey().equals(key)) {
            log("ROLE_LEVEL_UP");
            GameReportHelper.onEventUpdateLevel(data.getRoleLevel());
        } else if (AnalysisScene.RECHARGE.getKey().equals(key)) {
            log("RECHARGE");
            String productName = data.getProductName();
            String productId = data.getProductId();
            // Money is integer-divided by 100 and the remainder is dropped, so 650 gives 6 and 99
            // gives 0.
            int price = data.getMoney() / 100;
            String productType = "";
            int productNumber = 1;
            String payChannel = "";
            String currency = "¥";

            log("key：" + key);
            log("productType：" + productType);
            log("productName：" + productName);
            log("productId：" + productId);
            log("productNumber：" + productNumber);
            log("payChannel：" + payChannel);
            log("currency：" + currency);
            log("price：" + price);

            // Product type and pay channel are sent empty, the count is fixed at 1, the currency
            // at ¥, and every purchase is reported as successful.
            GameReportHelper.onEventPurchase(productType, productName, productId, productNumber, payChannel, currency, true, price);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity passed here is XAndroidManager's current activity, not getActivity.
        AppLog.onResume(XAndroidManager.getIns().getCurrActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.onPause(XAndroidManager.getIns().getCurrActivity());
    }

    @Override
    protected void subDestroy() {
    }
}
