/*
 * Operations every SDK adapter provides. XUtils.createSDK builds adapters by reflection and
 * returns them as this type.
 */
package com.xd.sdk;

import com.xd.XParam;

/**
 * sdk接口
 */
public interface ISDK {
    SDKType getType();

    void init(SDKInitListener listener);

    void destroy();

    void addExtra(XParam param);

    String getSdkChannelId();

    boolean hasFunctionType(SDKFunctionType functionType);

    void uploadData(AnalysisData data);

    void behaviorLog(BehaviorData data);
}
