/*
 * Reads a .properties file from the app's assets as UTF-8. It returns null when the file can't be
 * opened or read.
 */
package com.xd.properties;

import android.content.Context;

import com.xd.log.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取assets下的properties配置
 */
public class PropertiesUtils {
    /**
     * @return 配置，文件不存在时返回null
     */
    public static Properties loadProperties(Context context, String name) {
        // try-with-resources closes the asset stream on both the success and the failure path.
        try (InputStream is = context.getAssets().open(name)) {
            Properties properties = new Properties();
            // Reading through a UTF-8 reader avoids load(InputStream), which decodes as ISO-8859-1
            // and would garble non-Latin values.
            properties.load(new InputStreamReader(is, StandardCharsets.UTF_8));
            return properties;
        } catch (IOException e) {
            XLog.d("PropertiesUtils", "loadProperties fail：" + name);
            return null;
        }
    }
}
