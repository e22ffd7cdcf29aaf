/*
 * Configuration read from xdConfig.properties during XdManager.init, plus a channel id that an SDK
 * sets later at runtime.
 */
package com.xd.framework;

import com.xd.XUtils;

import java.util.Properties;

/**
 * xdConfig.properties的配置和运行时的数据
 */
public class XdData {
    public enum EnvMode {
        RELEASE,
        TEST
    }

    private final EnvMode envMode;
    private final String host;
    private String sdkChannelId;

    /**
     * properties must be non-null, since getProperty is called on it directly.
     */
    public XdData(Properties properties) {
        String mode = properties.getProperty("env_mode");
        // A missing or empty env_mode means RELEASE. Any other value must match a constant name
        // exactly, such as "TEST", or valueOf throws IllegalArgumentException out of
        // XdManager.init.
        envMode = XUtils.isEmpty(mode) ? EnvMode.RELEASE : EnvMode.valueOf(mode);
        // The host defaults to an empty string, so XdUrlKey then produces bare paths.
        host = properties.getProperty("host", "");
    }

    public EnvMode getEnvMode() {
        return envMode;
    }

    public String getHost() {
        return host;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    /**
     * 渠道id，由sdk设置
     */
    public String getChannelId() {
        // Returns null until setSdkChannelId has been called.
        return sdkChannelId;
    }
}
