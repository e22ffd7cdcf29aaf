/*
 * AnalysisData subtype passed to behaviorLog instead of uploadData. It adds no fields.
 */
package com.xd.sdk;

/**
 * 行为埋点数据
 */
public class BehaviorData extends AnalysisData {
    public BehaviorData(String key) {
        super(key);
    }
}
