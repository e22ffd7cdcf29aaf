/*
 * Builds MainActivity with Robolectric and checks what reaches the analytics layer by reading
 * messages logged under the AppLog tag, where the AppLog and GameReportHelper stubs record each
 * call. The SDK service is taken from the XdManager singleton only after setup, since setup runs
 * the initialization. Expected appId and channel come from xdToutiao.properties, unless the
 * application's hume_channel meta-data overrides the channel. Later tests drive uploads, lookups
 * and lifecycle steps on that same service and activity.
 */
package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.sdk.toutiao.XToutiaoSDK;
import com.xd.XUtils;
import com.xd.framework.XdManager;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.properties.PropertiesUtils;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdExtraType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Keeps messages in logging order, which the index and list checks below depend on.
     */
    private static List<String> appLog() {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    private static XdSDKService sdkService() {
        return (XdSDKService) XdManager.get().getServiceContext().getService(XdServiceType.SDK);
    }

    private static AnalysisData data(AnalysisScene scene) {
        return new AnalysisData(scene.getKey());
    }

    @Test
    public void startInitsAppLogAndReportsSuccess() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("XdManager init onSucceed", ShadowLog.getLogsForTag(MainActivity.TAG).get(0).msg);
        Properties toutiao = PropertiesUtils.loadProperties(RuntimeEnvironment.getApplication(), "xdToutiao.properties");
        // Index 1 because one AppLog message precedes init during setup; of the config string,
        // only appId and channel are checked.
        String init = appLog().get(1);
        assertTrue(init, init.startsWith("init InitConfig{appId=" + toutiao.getProperty("appid")
                + ", channel=" + toutiao.getProperty("channel") + ","));
    }

    @Test
    public void uploadDataReportsEachScene() {
        Robolectric.buildActivity(MainActivity.class).setup();
        XdSDKService service = sdkService();
        // Drops setup's messages so the expected list holds only the upload events.
        ShadowLog.clear();

        service.uploadData(data(AnalysisScene.SDK_REGIST));
        AnalysisData role = data(AnalysisScene.ROLE_REGIST);
        role.setRoleId("r7");
        service.uploadData(role);
        service.uploadData(data(AnalysisScene.ROLE_LOGIN));
        AnalysisData levelUp = data(AnalysisScene.ROLE_LEVEL_UP);
        levelUp.setRoleLevel(12);
        service.uploadData(levelUp);
        AnalysisData recharge = data(AnalysisScene.RECHARGE);
        recharge.setProductId("p1");
        recharge.setProductName("60 gems");
        // Expected to come out as amount=19: the .99 part of 1999 is dropped, not rounded up to
        // 20.
        recharge.setMoney(1999);
        service.uploadData(recharge);
        // No scene matches this key and nothing is expected to be logged for it, so six uploads
        // give five lines.
        service.uploadData(new AnalysisData("unknown_scene"));

        assertEquals(List.of(
                "register method=sdk success=true",
                "create_gamerole roleId=r7",
                "log_in method=account success=true",
                "update_level level=12",
                "purchase type= name=60 gems id=p1 number=1 payChannel= currency=¥ success=true amount=19"),
                appLog());
        // The role id and level from earlier uploads are kept in the service's game data.
        assertEquals("r7", service.getGameData().getRoleId());
        assertEquals(12, service.getGameData().getRoleLevel());
    }

    @Test
    public void missingUidFallsBackToLoginResult() {
        Robolectric.buildActivity(MainActivity.class).setup();
        XdSDKService service = sdkService();

        AnalysisData withUid = data(AnalysisScene.ROLE_LOGIN);
        withUid.addXdExtra(XdExtraType.UID.getName(), "u42");
        service.uploadData(withUid);
        assertEquals("u42", withUid.getXdExtra(XdExtraType.UID.getName()));
        // SESSION was never set, yet it reads back as an empty string after the upload.
        assertEquals("", withUid.getXdExtra(XdExtraType.SESSION.getName()));

        AnalysisData noUid = data(AnalysisScene.ROLE_LOGIN);
        service.uploadData(noUid);
        assertEquals("", noUid.getXdExtra(XdExtraType.UID.getName()));

        BehaviorData behavior = new BehaviorData("click");
        // behaviorLog is expected to leave UID and SESSION reading as empty strings, as uploadData
        // does without a UID.
        service.behaviorLog(behavior);
        assertEquals("", behavior.getXdExtra(XdExtraType.UID.getName()));
        assertEquals("", behavior.getXdExtra(XdExtraType.SESSION.getName()));
    }

    @Test
    public void humeChannelWinsOverPropertiesChannel() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("hume_channel", "hume_42");
        // Must be set before the activity is built, since setup reads the channel while
        // initializing the SDK.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(appLog().get(1).contains("channel=hume_42,"));
        assertEquals("hume_42", sdkService().getChannelId());
        // Both channel getters report the hume value too, not only the AppLog init config.
        assertEquals("hume_42", sdkService().getSdkChannelId());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Removes setup's messages, its own onResume included, so only the calls below are
        // compared.
        ShadowLog.clear();
        controller.pause();
        controller.resume();
        assertEquals(List.of("onPause " + activity, "onResume " + activity), appLog());
    }

    @Test
    public void lookupsFindTheConfiguredSdk() {
        Robolectric.buildActivity(MainActivity.class).setup();
        XdSDKService service = sdkService();
        assertTrue(service.hasSDK(SDKType.TOUTIAO));
        assertTrue(service.getSDK(SDKType.TOUTIAO) instanceof XToutiaoSDK);
        assertTrue(service.getSDK(SDKFunctionType.ANALYSIS) instanceof XToutiaoSDK);
        assertNull(service.getSDK(SDKFunctionType.LOGIN));
        assertNull(service.getSDK(SDKType.ADJUST));
        // ADJUST is neither configured nor creatable by XUtils, which gives null rather than
        // throwing.
        assertNull(XUtils.createSDK(SDKType.ADJUST));
    }

    @Test
    public void destroyClearsTheSdks() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        XdSDKService service = sdkService();
        controller.pause().stop().destroy();
        // The service was fetched before destroy; afterwards hasSDK is expected to throw
        // NullPointerException rather than return false.
        assertThrows(NullPointerException.class, () -> service.hasSDK(SDKType.TOUTIAO));
    }
}
